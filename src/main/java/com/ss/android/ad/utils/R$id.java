/*
 * Integer resource ids for the icon and text views; not instantiable.
 */
package com.ss.android.ad.utils;

public final class R$id {
  public static final int icon = 0x7f080316;
  public static final int text = 0x7f0806ea;

  private R$id() {
  }
}
