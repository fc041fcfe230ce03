/*
 * Holds integer handles for string resources, all public static final int constants that calling
 * code hands to Android's resource lookup to fetch the matching text; the class has no instances
 * and no behavior.
 */
package com.ss.android.ttvideoplayer;

/**
 * Being final, together with the private constructor, leaves static field access as the only use
 * of this class.
 */
public final class R$string {
  public static final int abc_action_bar_home_description = 0x7f10000f;
  public static final int abc_action_bar_up_description = 0x7f100010;
  public static final int abc_action_menu_overflow_description = 0x7f100011;
  public static final int abc_action_mode_done = 0x7f100012;
  public static final int abc_activity_chooser_view_see_all = 0x7f100013;
  public static final int abc_activitychooserview_choose_application = 0x7f100014;
  public static final int abc_capital_off = 0x7f100015;
  public static final int abc_capital_on = 0x7f100016;
  
  /**
   * The private constructor blocks instantiation, so the fields are read as R$string.name.
   */
  private R$string() {
  }
  
  /**
   * These constant initializers are inlined into any class compiled against them, so changing a
   * value here has no effect on callers until they are recompiled too.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f100017;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f100018;
  public static final int abc_menu_delete_shortcut_label = 0x7f100019;
  public static final int abc_menu_enter_shortcut_label = 0x7f10001a;
  public static final int abc_menu_function_shortcut_label = 0x7f10001b;
  public static final int abc_menu_meta_shortcut_label = 0x7f10001c;
  public static final int abc_menu_shift_shortcut_label = 0x7f10001d;
  public static final int abc_menu_space_shortcut_label = 0x7f10001e;
  public static final int abc_menu_sym_shortcut_label = 0x7f10001f;
  public static final int abc_prepend_shortcut_label = 0x7f100020;
  public static final int abc_search_hint = 0x7f100021;
  public static final int abc_searchview_description_clear = 0x7f100022;
  public static final int abc_searchview_description_query = 0x7f100023;
  public static final int abc_searchview_description_search = 0x7f100024;
  public static final int abc_searchview_description_submit = 0x7f100025;
  public static final int abc_searchview_description_voice = 0x7f100026;
  public static final int abc_shareactionprovider_share_with = 0x7f100027;
  public static final int abc_shareactionprovider_share_with_application = 0x7f100028;
  public static final int abc_toolbar_collapse_description = 0x7f100029;
  /**
   * The values are not contiguous; for example, they jump from 0x7f100029 to 0x7f100086 here, so
   * code must not derive one handle from another by arithmetic.
   */
  public static final int app_name = 0x7f100086;
  public static final int hours_ago = 0x7f100198;
  public static final int just_now = 0x7f1001af;
  public static final int key_external_derectory_device_parameter = 0x7f1001b0;
  public static final int minutes_ago = 0x7f1001eb;
  public static final int search_menu_title = 0x7f10029e;
  public static final int status_bar_notification_info_overflow = 0x7f10034e;
}
