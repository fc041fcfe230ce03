/*
 * Generated dimension resource IDs for the minimum large-pad width and height.
 */
package com.bytedance.push.frontier;

public final class R$dimen {
  private R$dimen() {
  }

  public static final int mohist_utility_large_pad_min_height=0x7f060128;

  public static final int mohist_utility_large_pad_min_width=0x7f060129;
}
