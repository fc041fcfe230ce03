/*
 * Holds int constants for drawable selectors, each sharing its name with a field in R$color but
 * carrying its own value. For example, ssxinzi1_selector is 2131166545 here and 2131034858 there.
 */
package com.bytedance.android.uistandard;

public final class R$drawable {
  public static final int ssxinmian3_selector = 2131166541;

  public static final int ssxinmian7_selector = 2131166542;

  public static final int ssxinzi10_selector = 2131166543;

  public static final int ssxinzi12_selector = 2131166544;

  public static final int ssxinzi1_selector = 2131166545;

  public static final int ssxinzi2_selector = 2131166546;

  public static final int ssxinzi3_selector = 2131166547;

  public static final int ssxinzi6_selector = 2131166548;

  public static final int ssxinzi8_selector = 2131166549;

  public static final int ssxinzi9_selector = 2131166550;

  private R$drawable() {
  }
}
