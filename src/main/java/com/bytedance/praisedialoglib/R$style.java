/*
 * Holds the generated ID of the alert style resource this dialog library defines.
 */
package com.bytedance.praisedialoglib;

public final class R$style {
  public static final int Praise_Dialog_Alert=0x7f11011f;

  private R$style() {
  }
}
