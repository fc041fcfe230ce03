/*
 * Integer resource id for the popup toast layout; class cannot be instantiated.
 */
package com.ss.android.ad.utils;

public final class R$layout {
  public static final int ad_util_popup_toast = 0x7f0b0046;

  private R$layout() {
  }
}
