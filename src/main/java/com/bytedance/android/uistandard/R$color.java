/*
 * Holds named int constants for colors, one public static final field per name, in a class whose
 * private constructor makes it a pure namespace. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it; a changed value only reaches callers once they
 * are recompiled. Values rise in the same order as the field names sort as plain character
 * strings, with some integers skipped. Several selector names also appear in R$drawable with
 * different values.
 */
package com.bytedance.android.uistandard;

public final class R$color {
  /**
   * The color_ entries come first, each with a plain number suffix and no press or selected
   * variants. color_brand_1 is 2131034232 and the next field, color_grey_1, is 2131034234, so the
   * values are not consecutive.
   */
  public static final int color_bg_1 = 2131034227;

  public static final int color_bg_2 = 2131034228;

  public static final int color_bg_3 = 2131034229;

  public static final int color_bg_4 = 2131034230;

  public static final int color_bg_5 = 2131034231;

  public static final int color_brand_1 = 2131034232;

  public static final int color_grey_1 = 2131034234;

  /**
   * color_grey_10 and color_grey_11 sit between color_grey_1 and color_grey_2 because ordering is
   * by character, and "10" sorts before "2". That gives grey_1 2131034234, grey_10 2131034235,
   * grey_11 2131034236 and grey_2 2131034237.
   */
  public static final int color_grey_10 = 2131034235;

  public static final int color_grey_11 = 2131034236;

  public static final int color_grey_2 = 2131034237;

  public static final int color_grey_3 = 2131034238;

  public static final int color_grey_4 = 2131034239;

  public static final int color_grey_5 = 2131034240;

  public static final int color_grey_6 = 2131034241;

  public static final int color_grey_7 = 2131034242;

  public static final int color_grey_8 = 2131034243;

  public static final int color_grey_9 = 2131034244;

  public static final int color_white_1 = 2131034245;

  /**
   * The ss-prefixed entries pair many base names with a _press field holding its own value, such
   * as ssxinbaise1 at 2131034665 and ssxinbaise1_press at 2131034666. Not every base has a press
   * form; ssxinhuangse1 and ssxinlvse1 have none.
   */
  public static final int ssxinbaise1 = 2131034665;

  public static final int ssxinbaise1_press = 2131034666;

  public static final int ssxinbaise2 = 2131034667;

  public static final int ssxinbaise2_press = 2131034668;

  public static final int ssxinbaise3 = 2131034669;

  public static final int ssxinbaise3_press = 2131034670;

  public static final int ssxinbaise4 = 2131034671;

  public static final int ssxinbaise4_press = 2131034672;

  public static final int ssxinheihui1 = 2131034673;

  public static final int ssxinheihui10 = 2131034674;

  public static final int ssxinheihui10_press = 2131034675;

  public static final int ssxinheihui11 = 2131034676;

  /**
   * ssxinheihui1_press follows ssxinheihui11 rather than ssxinheihui1, because an underscore sorts
   * after every digit. Its value 2131034677 comes right after ssxinheihui11's 2131034676.
   */
  public static final int ssxinheihui1_press = 2131034677;

  public static final int ssxinheihui2 = 2131034678;

  public static final int ssxinheihui2_press = 2131034679;

  public static final int ssxinheihui3 = 2131034680;

  public static final int ssxinheihui3_press = 2131034681;

  public static final int ssxinheihui4 = 2131034682;

  public static final int ssxinheihui4_press = 2131034683;

  public static final int ssxinheihui5 = 2131034684;

  public static final int ssxinheihui5_press = 2131034685;

  public static final int ssxinheihui6 = 2131034686;

  public static final int ssxinheihui6_press = 2131034687;

  public static final int ssxinheihui7 = 2131034688;

  public static final int ssxinheihui7_press = 2131034689;

  public static final int ssxinheihui8 = 2131034690;

  public static final int ssxinheihui8_press = 2131034691;

  public static final int ssxinheihui9 = 2131034692;

  public static final int ssxinheihui9_press = 2131034693;

  public static final int ssxinheise1 = 2131034694;

  public static final int ssxinheise1_press = 2131034695;

  public static final int ssxinheise2 = 2131034696;

  public static final int ssxinheise2_press = 2131034697;

  public static final int ssxinheise3 = 2131034698;

  public static final int ssxinheise3_press = 2131034699;

  public static final int ssxinheise4 = 2131034700;

  public static final int ssxinheise4_press = 2131034701;

  public static final int ssxinheise5 = 2131034702;

  public static final int ssxinheise5_press = 2131034703;

  public static final int ssxinheise6 = 2131034704;

  public static final int ssxinheise6_press = 2131034705;

  public static final int ssxinhongse1 = 2131034706;

  public static final int ssxinhongse1_press = 2131034707;

  public static final int ssxinhongse2 = 2131034708;

  public static final int ssxinhongse2_press = 2131034709;

  public static final int ssxinhuangse1 = 2131034710;

  public static final int ssxinjiangexian1 = 2131034711;

  public static final int ssxinjiangexian1_press = 2131034712;

  public static final int ssxinjiangexian2 = 2131034713;

  public static final int ssxinjiangexian2_press = 2131034714;

  public static final int ssxinjiangexian3 = 2131034715;

  public static final int ssxinjiangexian3_press = 2131034716;

  public static final int ssxinlanse1 = 2131034717;

  public static final int ssxinlanse1_press = 2131034718;

  public static final int ssxinlanse2 = 2131034719;

  public static final int ssxinlanse2_press = 2131034720;

  public static final int ssxinlanse3 = 2131034721;

  public static final int ssxinlanse3_press = 2131034722;

  public static final int ssxinlanse4 = 2131034723;

  public static final int ssxinlanse4_press = 2131034724;

  public static final int ssxinlvse1 = 2131034725;

  public static final int ssxinmian1 = 2131034726;

  public static final int ssxinmian10 = 2131034727;

  public static final int ssxinmian10_press = 2131034728;

  public static final int ssxinmian11 = 2131034729;

  public static final int ssxinmian11_press = 2131034730;

  public static final int ssxinmian12 = 2131034731;

  public static final int ssxinmian12_press = 2131034732;

  public static final int ssxinmian13 = 2131034733;

  public static final int ssxinmian13_press = 2131034734;

  public static final int ssxinmian14 = 2131034735;

  public static final int ssxinmian14_press = 2131034736;

  public static final int ssxinmian15 = 2131034737;

  public static final int ssxinmian15_press = 2131034738;

  public static final int ssxinmian16 = 2131034739;

  public static final int ssxinmian16_press = 2131034740;

  public static final int ssxinmian17 = 2131034741;

  public static final int ssxinmian17_press = 2131034742;

  public static final int ssxinmian18 = 2131034743;

  public static final int ssxinmian18_press = 2131034744;

  public static final int ssxinmian19 = 2131034745;

  public static final int ssxinmian19_press = 2131034746;

  /**
   * The _disable, _press and _selected variants of one base are separate fields with separate
   * values. For ssxinmian1 the base is 2131034726, while its three variants are 2131034747 to
   * 2131034749.
   */
  public static final int ssxinmian1_disable = 2131034747;

  public static final int ssxinmian1_press = 2131034748;

  public static final int ssxinmian1_selected = 2131034749;

  public static final int ssxinmian2 = 2131034751;

  public static final int ssxinmian20 = 2131034752;

  public static final int ssxinmian20_press = 2131034753;

  public static final int ssxinmian21 = 2131034754;

  public static final int ssxinmian21_press = 2131034755;

  public static final int ssxinmian22 = 2131034756;

  public static final int ssxinmian22_press = 2131034757;

  public static final int ssxinmian2_press = 2131034761;

  public static final int ssxinmian2_selected = 2131034762;

  public static final int ssxinmian3 = 2131034763;

  public static final int ssxinmian3_press = 2131034764;

  /**
   * ssxinmian3_press (2131034764) and ssxinmian3_pressed (2131034765) are two distinct constants.
   * Choosing the other spelling still compiles but refers to a different entry.
   */
  public static final int ssxinmian3_pressed = 2131034765;

  public static final int ssxinmian3_selected = 2131034766;

  /**
   * A field with this same name exists in R$drawable with a different value: 2131034767 here and
   * 2131166541 there. The class named at the call site decides which entry is meant.
   */
  public static final int ssxinmian3_selector = 2131034767;

  public static final int ssxinmian4 = 2131034769;

  public static final int ssxinmian4_press = 2131034770;

  public static final int ssxinmian4_selected = 2131034771;

  public static final int ssxinmian5 = 2131034772;

  public static final int ssxinmian5_press = 2131034773;

  public static final int ssxinmian6 = 2131034774;

  public static final int ssxinmian6_press = 2131034775;

  public static final int ssxinmian7 = 2131034776;

  public static final int ssxinmian7_press = 2131034778;

  public static final int ssxinmian7_selector = 2131034779;

  public static final int ssxinmian8 = 2131034780;

  public static final int ssxinmian8_press = 2131034782;

  public static final int ssxinmian9 = 2131034783;

  public static final int ssxinmian9_press = 2131034784;

  public static final int ssxinxian1 = 2131034785;

  public static final int ssxinxian10 = 2131034786;

  public static final int ssxinxian10_press = 2131034787;

  public static final int ssxinxian11 = 2131034788;

  public static final int ssxinxian11_press = 2131034789;

  public static final int ssxinxian11_selected = 2131034790;

  public static final int ssxinxian12 = 2131034791;

  public static final int ssxinxian12_press = 2131034792;

  public static final int ssxinxian12_selected = 2131034793;

  public static final int ssxinxian1_disable = 2131034795;

  public static final int ssxinxian1_press = 2131034796;

  public static final int ssxinxian1_selected = 2131034797;

  public static final int ssxinxian2 = 2131034798;

  public static final int ssxinxian2_press = 2131034799;

  public static final int ssxinxian2_selected = 2131034800;

  public static final int ssxinxian3 = 2131034801;

  public static final int ssxinxian3_press = 2131034802;

  public static final int ssxinxian3_selected = 2131034803;

  public static final int ssxinxian4 = 2131034804;

  public static final int ssxinxian4_press = 2131034805;

  public static final int ssxinxian4_selected = 2131034806;

  public static final int ssxinxian5 = 2131034807;

  public static final int ssxinxian5_press = 2131034808;

  public static final int ssxinxian5_selected = 2131034809;

  public static final int ssxinxian6 = 2131034810;

  public static final int ssxinxian6_press = 2131034811;

  public static final int ssxinxian6_selected = 2131034812;

  public static final int ssxinxian7 = 2131034813;

  public static final int ssxinxian7_press = 2131034814;

  public static final int ssxinxian8 = 2131034815;

  public static final int ssxinxian8_press = 2131034816;

  public static final int ssxinxian9 = 2131034817;

  public static final int ssxinxian9_press = 2131034818;

  /**
   * The ssxinyejian entries form their own family with base and _press fields, each with a value
   * independent of the similarly suffixed ssxin entries.
   */
  public static final int ssxinyejianheise1 = 2131034819;

  public static final int ssxinyejianheise1_press = 2131034820;

  public static final int ssxinyejianheise2 = 2131034821;

  public static final int ssxinyejianheise2_press = 2131034822;

  public static final int ssxinyejianheise3 = 2131034823;

  public static final int ssxinyejianheise3_press = 2131034824;

  public static final int ssxinyejianhongse1 = 2131034825;

  public static final int ssxinyejianhongse1_press = 2131034826;

  public static final int ssxinyejianhongse2 = 2131034827;

  public static final int ssxinyejianhongse2_press = 2131034828;

  public static final int ssxinyejianhuangse1 = 2131034829;

  public static final int ssxinyejianjiangexian1 = 2131034830;

  public static final int ssxinyejianjiangexian1_press = 2131034831;

  public static final int ssxinyejianlanse1 = 2131034832;

  public static final int ssxinyejianlanse1_press = 2131034833;

  public static final int ssxinyejianlanse2 = 2131034834;

  public static final int ssxinyejianlanse2_press = 2131034835;

  public static final int ssxinyejianlvse1 = 2131034836;

  public static final int ssxinzi1 = 2131034837;

  public static final int ssxinzi10 = 2131034838;

  public static final int ssxinzi10_press = 2131034839;

  public static final int ssxinzi10_selector = 2131034840;

  public static final int ssxinzi11 = 2131034841;

  public static final int ssxinzi12 = 2131034842;

  /**
   * No field with this name exists in R$drawable, unlike ssxinzi12_selector just below.
   */
  public static final int ssxinzi12_2_ssxinzi4_selector = 2131034843;

  public static final int ssxinzi12_press = 2131034845;

  public static final int ssxinzi12_selector = 2131034846;

  public static final int ssxinzi13 = 2131034847;

  public static final int ssxinzi13_press = 2131034848;

  public static final int ssxinzi14 = 2131034849;

  public static final int ssxinzi14_press = 2131034850;

  public static final int ssxinzi15 = 2131034851;

  public static final int ssxinzi1_disable = 2131034855;

  public static final int ssxinzi1_press = 2131034856;

  public static final int ssxinzi1_selected = 2131034857;

  public static final int ssxinzi1_selector = 2131034858;

  public static final int ssxinzi2 = 2131034859;

  public static final int ssxinzi2_disable = 2131034860;

  public static final int ssxinzi2_press = 2131034861;

  public static final int ssxinzi2_selected = 2131034862;

  public static final int ssxinzi2_selector = 2131034863;

  public static final int ssxinzi3 = 2131034864;

  public static final int ssxinzi3_press = 2131034865;

  public static final int ssxinzi3_selected = 2131034866;

  public static final int ssxinzi3_selector = 2131034867;

  public static final int ssxinzi4 = 2131034868;

  public static final int ssxinzi4_press = 2131034870;

  public static final int ssxinzi4_selected = 2131034871;

  public static final int ssxinzi5 = 2131034872;

  public static final int ssxinzi5_press = 2131034873;

  /**
   * ssxinzi5_selector and ssxinzi6_selector_2 likewise exist only in this class. Of the _selector
   * fields here, exactly the ten also declared in R$drawable have a same-named counterpart there.
   */
  public static final int ssxinzi5_selector = 2131034874;

  public static final int ssxinzi6 = 2131034875;

  public static final int ssxinzi6_press = 2131034877;

  public static final int ssxinzi6_selector = 2131034878;

  public static final int ssxinzi6_selector_2 = 2131034879;

  public static final int ssxinzi7 = 2131034880;

  public static final int ssxinzi7_press = 2131034881;

  public static final int ssxinzi8 = 2131034882;

  public static final int ssxinzi8_press = 2131034883;

  public static final int ssxinzi8_selector = 2131034884;

  public static final int ssxinzi9 = 2131034885;

  public static final int ssxinzi9_press = 2131034886;

  public static final int ssxinzi9_selector = 2131034887;

  /**
   * The private constructor prevents instances, so every use goes through the static fields.
   */
  private R$color() {
  }
}
