/*
 * Maps string names to fixed int identifiers, held as public static final constants in a holder
 * class that cannot be instantiated, so callers refer to each string by name rather than by raw
 * number. The values share the upper bits 0x7f10 and rise in the same alphabetical order as the
 * names.
 */
package com.bytedance.normpage;

/**
 * Marking the class final keeps it a pure namespace for its constants: no subclass can add to or
 * shadow them.
 */
public final class R$string {
  /**
   * Each field is a compile-time constant, so javac copies its value into every class that reads
   * it. A changed value reaches those classes only after they are recompiled too.
   */
  public static final int abc_action_bar_home_description = 0x7f10000f;
  public static final int abc_action_bar_up_description = 0x7f100010;
  public static final int abc_action_menu_overflow_description = 0x7f100011;
  public static final int abc_action_mode_done = 0x7f100012;
  public static final int abc_activity_chooser_view_see_all = 0x7f100013;
  public static final int abc_activitychooserview_choose_application = 0x7f100014;
  public static final int abc_capital_off = 0x7f100015;
  public static final int abc_capital_on = 0x7f100016;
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
   * The IDs jump here from 0x7f100029 to 0x7f100086, so code must not step through a numeric range
   * and expect each value in it to match a field of this class.
   */
  public static final int app_name = 0x7f100086;
  public static final int app_norm_page_delay_download = 0x7f100087;
  public static final int app_norm_page_detail_reward_hint = 0x7f100088;
  public static final int app_norm_page_detail_reward_link = 0x7f100089;
  public static final int app_norm_page_download = 0x7f10008a;
  public static final int app_norm_page_downloading_percent = 0x7f10008b;
  public static final int app_norm_page_fail = 0x7f10008c;
  public static final int app_norm_page_footer_action = 0x7f10008d;
  public static final int app_norm_page_footer_prev = 0x7f10008e;
  public static final int app_norm_page_header_detail = 0x7f10008f;
  public static final int app_norm_page_header_permission = 0x7f100090;
  public static final int app_norm_page_header_privacy = 0x7f100091;
  public static final int app_norm_page_install = 0x7f100092;
  public static final int app_norm_page_open = 0x7f100093;
  public static final int app_norm_page_pause = 0x7f100094;
  public static final int app_norm_page_restart = 0x7f100095;
  public static final int app_norm_page_resume = 0x7f100096;
  /**
   * From here on the entries are spread further apart: hours_ago is 0x7f100198 and just_now is
   * 0x7f1001af, 23 apart.
   */
  public static final int hours_ago = 0x7f100198;
  public static final int just_now = 0x7f1001af;
  public static final int minutes_ago = 0x7f1001eb;
  public static final int search_menu_title = 0x7f10029e;
  public static final int status_bar_notification_info_overflow = 0x7f10034e;

  /**
   * The empty private constructor blocks any instance from being made outside the class.
   */
  private R$string() {}
}
