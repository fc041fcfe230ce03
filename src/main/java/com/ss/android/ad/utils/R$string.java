/*
 * Integer resource id for the app name string; class cannot be instantiated.
 */
package com.ss.android.ad.utils;

public final class R$string {
  public static final int app_name = 0x7f100086;

  private R$string() {
  }
}
