/*
 * Generated string resource IDs for the app name and the praise dialog's title, tips and praise
 * and complaint labels.
 */
package com.bytedance.praisedialoglib;

public final class R$string {
  private R$string() {
  }

  public static final int app_name=0x7f100086;

  public static final int praise_dialog_complaint=0x7f100269;

  public static final int praise_dialog_praise=0x7f10026a;

  public static final int praise_dialog_tips=0x7f10026b;

  public static final int praise_dialog_title=0x7f10026c;
}
