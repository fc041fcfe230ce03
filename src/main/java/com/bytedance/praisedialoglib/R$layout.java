/*
 * Holds the generated ID of the praise dialog layout resource, used when inflating it.
 */
package com.bytedance.praisedialoglib;

public final class R$layout {
  private R$layout() {
  }

  public static final int praise_dialog=0x7f0b0168;
}
