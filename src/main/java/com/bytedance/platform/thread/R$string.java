/*
 * Holds the generated Android resource ID for this package's app name string.
 */
package com.bytedance.platform.thread;

public final class R$string {
  private R$string() {
  }

  public static final int app_name=0x7f100086;
}
