/*
 * Integer resource id for the logger's app name string; not instantiable.
 */
package com.ss.android.agilelogger;

public final class R$string {
  public static final int app_name = 0x7f100086;

  private R$string() {
  }
}
