/*
 * Holds the single constant app_name in a class that cannot be instantiated.
 */
package com.bytedance.android.uistandard;

public final class R$string {
  public static final int app_name = 2131755142;

  private R$string() {
  }
}
