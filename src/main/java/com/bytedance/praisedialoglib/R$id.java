/*
 * Generated view ID constants for this library's layout, passed to findViewById to reach the
 * dialog's container, title, tips, close control, divider, bottom layout and the praise and
 * complaint text views. Each value must match the compiled resource table.
 */
package com.bytedance.praisedialoglib;

public final class R$id {
  private R$id() {
  }

  public static final int dialog_container=0x7f0801f3;

  public static final int market_feedback_bottom_layout=0x7f080411;

  public static final int market_feedback_dialog_center=0x7f080412;

  public static final int market_feedback_dialog_close=0x7f080413;

  public static final int market_feedback_dialog_tips=0x7f080414;

  public static final int market_feedback_dialog_title=0x7f080415;

  public static final int market_feedback_divider=0x7f080416;

  public static final int tv_market_feedback_dialog_complaint=0x7f0807b4;

  public static final int tv_market_feedback_dialog_praise=0x7f0807b5;
}
