/*
 * Holds the single constant tag_view_holder in a class that cannot be instantiated.
 */
package com.bytedance.android.uistandard;

public final class R$id {
  public static final int tag_view_holder = 2131232471;

  private R$id() {
  }
}
