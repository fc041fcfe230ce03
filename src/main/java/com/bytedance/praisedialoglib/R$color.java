/*
 * Generated resource IDs for the colors this library uses; a Resources lookup turns each int into
 * a color. The values come from the resource build and must match the packaged resource table, so
 * they are not edited by hand.
 */
package com.bytedance.praisedialoglib;

public final class R$color {
  private R$color() {
  }

  public static final int black=0x7f05004f;

  public static final int blue=0x7f050053;

  public static final int market_feedback_dialog_bg=0x7f050110;

  public static final int market_feedback_divider_color=0x7f050111;

  public static final int market_feedback_good_bg=0x7f050112;

  public static final int market_feedback_title_color=0x7f050113;

  public static final int pink=0x7f050195;

  public static final int transparent=0x7f050336;

  public static final int white=0x7f05036c;
}
