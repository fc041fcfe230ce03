/*
 * Generated Android resource IDs for the theme attributes this package refers to, assigned by the
 * resource build rather than written by hand.
 */
package com.bytedance.praisedialoglib;

public final class R$attr {
  private R$attr() {
  }

  public static final int clickableBackground=0x7f0300e1;

  public static final int listChoiceIndicatorMultiple=0x7f0302be;

  public static final int listChoiceIndicatorSingle=0x7f0302c0;
}
