/*
 * Holds the integer resource id of a drawable used by ad utilities.
 */
package com.ss.android.ad.utils;

public final class R$drawable {
  public static final int ad_util_bg_slide_hint = 0x7f07007c;

  private R$drawable() {
  }
}
