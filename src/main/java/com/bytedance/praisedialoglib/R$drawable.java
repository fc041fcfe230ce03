/*
 * Generated resource IDs for this library's drawables, such as the close and praise icons and the
 * dialog backgrounds, resolved through Android Resources.
 */
package com.bytedance.praisedialoglib;

public final class R$drawable {
  private R$drawable() {
  }

  public static final int ic_praise_dialog_close=0x7f070310;

  public static final int ic_praise_good=0x7f070311;

  public static final int praise_custom_dialog_bg=0x7f070467;

  public static final int praise_dialog_bg=0x7f070468;

  public static final int praise_dialog_feedback_bg=0x7f070469;

  public static final int praise_dialog_praise_bg=0x7f07046a;
}
