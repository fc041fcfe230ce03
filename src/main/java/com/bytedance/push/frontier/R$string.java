/*
 * Generated string resource IDs for the relative-time labels just now, minutes ago and hours ago.
 */
package com.bytedance.push.frontier;

public final class R$string {
  private R$string() {
  }

  public static final int hours_ago=0x7f100198;

  public static final int just_now=0x7f1001af;

  public static final int minutes_ago=0x7f1001eb;
}
