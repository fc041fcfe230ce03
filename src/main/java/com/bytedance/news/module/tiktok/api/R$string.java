/*
 * Declares a flat table of int constants, one per named string entry, with no methods, no mutable
 * state and no required call order. Nothing in the class reads these values itself; it only
 * exposes them for other code to pass along. The fields are listed in ASCII order of their names,
 * with upper-case names first. Their values rise strictly from the first field to the last, so no
 * two fields share a value.
 */
package com.bytedance.news.module.tiktok.api;

/**
 * The class is final and has only a private constructor, so it works purely as a namespace that
 * code reaches as R$string.name. Every field is a compile-time constant, so the Java compiler
 * copies the number into each class that reads it instead of loading it here at run time. Editing
 * a value here therefore does not reach an already compiled caller until that caller is recompiled
 * too. Because the fields are constants, they are also legal as case labels in a switch over an
 * int.
 */
public final class R$string {
  /**
   * Private, so no code outside the class can write new R$string(). The class holds nothing per
   * instance, so creating one would serve no purpose.
   */
  private R$string() {}

  /**
   * This is the lowest value in the table, 0x7f100000, which is 2131755008 in decimal, the form an
   * int takes when it is printed or logged with default formatting. Every later value is this plus
   * an offset; for example 0x7f10000a is this plus 10, or 2131755018. The high byte 0x7f leaves
   * the sign bit clear, so every value here is a positive int and orders as expected under < and
   * >.
   */
  public static final int REQUEST_PERMISSION_DENIED_DESCRIPTION = 0x7f100000;

  /**
   * The twelve upper-case names sort before every lower-case name in ASCII, which is why they come
   * first. They occupy the unbroken run 0x7f100000 to 0x7f10000b, with one value per field: 0x0b −
   * 0x00 + 1 = 12.
   */
  public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 0x7f100001;

  public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE = 0x7f100002;

  public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 0x7f100003;

  public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 0x7f100004;

  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 0x7f100005;

  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 0x7f100006;

  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 0x7f100007;

  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 0x7f100008;

  public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 0x7f100009;

  public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 0x7f10000a;

  /**
   * This field ends the upper-case run at 0x7f10000b. The next value in the class is 0x7f10000f,
   * so 0x7f10000c through 0x7f10000e belong to no field here. Code that walks a numeric range of
   * these ids cannot assume that every value in the range has a name in this class.
   */
  public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 0x7f10000b;

  /**
   * The abc_ fields form a run of 27 consecutive values with no hole, from 0x7f10000f to
   * 0x7f100029, and 0x29 − 0x0f + 1 = 27. That count matches the 27 declarations from here down to
   * abc_toolbar_collapse_description.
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
   * The value jumps from 0x7f100029 to 0x7f10002d here, so 0x7f10002a to 0x7f10002c are unassigned
   * in this class.
   */
  public static final int achieve = 0x7f10002d;

  public static final int action_increase = 0x7f10002e;

  public static final int action_mz_unfavor = 0x7f10002f;

  /**
   * The value jumps from 0x7f10002f to 0x7f100042, leaving eighteen values, 0x30 through 0x41,
   * without a field here.
   */
  public static final int all_reply = 0x7f100042;

  public static final int already_bury_text = 0x7f100043;

  public static final int already_bury_text_new = 0x7f100044;

  public static final int already_digg_text = 0x7f100045;

  /**
   * The widest hole in the table comes just before this field. After 0x7f100045 the next value is
   * 0x7f100086, so 0x7f100046 through 0x7f100085 are skipped, which is 0x40 or 64 values.
   */
  public static final int app_name = 0x7f100086;

  /**
   * The app_norm_page_ fields run consecutively from 0x7f100087 to 0x7f100096, giving 16 values
   * for 16 fields. They sit directly after app_name because the shorter name sorts first.
   */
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

  public static final int avatar = 0x7f10009e;

  public static final int avatar_living_txt = 0x7f1000a0;

  public static final int back = 0x7f1000a1;

  public static final int bury_text = 0x7f1000ad;

  /**
   * cancel (0x7f1000b6) and cancel_share (0x7f1000b7) are adjacent because one name is a prefix of
   * the other. Each field still has its own value, so the two ids compare as unequal.
   */
  public static final int cancel = 0x7f1000b6;

  public static final int cancel_share = 0x7f1000b7;

  /**
   * This name is spelled comemnt_ and must be referenced exactly so. Because 'e' sorts before 'm',
   * its three fields take 0x7f1000c4 to 0x7f1000c6, ahead of the comment run.
   */
  public static final int comemnt_ss_time_hour = 0x7f1000c4;

  public static final int comemnt_ss_time_minute = 0x7f1000c5;

  public static final int comemnt_ss_time_now = 0x7f1000c6;

  /**
   * The comment_ fields start here at 0x7f1000c7 and end at comment_write_hint, 0x7f10010c. That
   * span covers 0x10c − 0xc7 + 1 = 70 values but holds only 69 fields. The single unassigned value
   * is 0x7f1000cf, which falls between comment_coterie_tips and comment_count_format.
   */
  public static final int comment = 0x7f1000c7;

  public static final int comment_bind_mobile_cancel_warning = 0x7f1000c8;

  public static final int comment_bind_mobile_title = 0x7f1000c9;

  /**
   * comment_cancel (0x7f1000ca) is a separate entry from cancel (0x7f1000b6). An equality test
   * between the two ids is false, whatever text each one maps to.
   */
  public static final int comment_cancel = 0x7f1000ca;

  public static final int comment_confirm = 0x7f1000cb;

  public static final int comment_coterie_publish_message_ok = 0x7f1000cc;

  public static final int comment_coterie_publish_message_title = 0x7f1000cd;

  public static final int comment_coterie_tips = 0x7f1000ce;

  /**
   * The value skips 0x7f1000cf here, which is the one hole inside the comment_ run. The field
   * follows comment_coterie_tips because "cot" sorts before "cou".
   */
  public static final int comment_count_format = 0x7f1000d0;

  public static final int comment_count_format_coterie = 0x7f1000d1;

  public static final int comment_delete = 0x7f1000d2;

  public static final int comment_delete_and_block = 0x7f1000d3;

  public static final int comment_delete_and_block_message = 0x7f1000d4;

  public static final int comment_delete_fail = 0x7f1000d5;

  public static final int comment_delete_message = 0x7f1000d6;

  public static final int comment_delete_title = 0x7f1000d7;

  public static final int comment_deleted_tip = 0x7f1000d8;

  public static final int comment_detail_has_focus = 0x7f1000d9;

  public static final int comment_detail_has_focus_correlation = 0x7f1000da;

  public static final int comment_detail_like_count_empty = 0x7f1000db;

  public static final int comment_detail_title = 0x7f1000dc;

  public static final int comment_detail_title_comment = 0x7f1000dd;

  public static final int comment_detail_title_complete_dialogue = 0x7f1000de;

  public static final int comment_detail_title_count = 0x7f1000df;

  public static final int comment_detail_title_count_wan = 0x7f1000e0;

  public static final int comment_detail_title_empty = 0x7f1000e1;

  public static final int comment_detail_title_like_count = 0x7f1000e2;

  public static final int comment_detail_title_like_count_empty = 0x7f1000e3;

  public static final int comment_detail_title_like_count_wan = 0x7f1000e4;

  public static final int comment_detail_title_reply = 0x7f1000e5;

  public static final int comment_dialog_close = 0x7f1000e6;

  public static final int comment_dialog_danmaku_tip = 0x7f1000e7;

  public static final int comment_dialog_forward_tip = 0x7f1000e8;

  public static final int comment_dialog_publish = 0x7f1000e9;

  public static final int comment_dislike = 0x7f1000ea;

  public static final int comment_dislike_label = 0x7f1000eb;

  /**
   * Referenced by this exact name, which sorts after comment_dislike_label and before
   * comment_dlg_op_forward, matching its value of 0x7f1000ec.
   */
  public static final int comment_dlg_op_cppy = 0x7f1000ec;

  public static final int comment_dlg_op_forward = 0x7f1000ed;

  public static final int comment_dlg_op_title = 0x7f1000ee;

  public static final int comment_dot = 0x7f1000ef;

  public static final int comment_emj = 0x7f1000f0;

  public static final int comment_error_empty_content = 0x7f1000f1;

  public static final int comment_error_no_network = 0x7f1000f2;

  public static final int comment_error_no_platform = 0x7f1000f3;

  public static final int comment_error_not_login = 0x7f1000f4;

  public static final int comment_extend_tips = 0x7f1000f5;

  public static final int comment_fail_action = 0x7f1000f6;

  public static final int comment_forward_success = 0x7f1000f7;

  public static final int comment_hint = 0x7f1000f8;

  public static final int comment_hint_sofa = 0x7f1000f9;

  public static final int comment_item_comment = 0x7f1000fa;

  public static final int comment_item_digg = 0x7f1000fb;

  public static final int comment_item_reply = 0x7f1000fc;

  public static final int comment_item_report = 0x7f1000fd;

  public static final int comment_item_repost = 0x7f1000fe;

  public static final int comment_item_stick = 0x7f1000ff;

  public static final int comment_item_stick_cancel = 0x7f100100;

  public static final int comment_more_label = 0x7f100101;

  public static final int comment_no_network = 0x7f100102;

  public static final int comment_repost_label = 0x7f100103;

  /**
   * comment_retry (0x7f100104) is one of five distinct retry ids in this class. The others are
   * label_retry, retry, smallvideo_text_retry and ss_retry, each with its own value.
   */
  public static final int comment_retry = 0x7f100104;

  public static final int comment_share = 0x7f100105;

  public static final int comment_stick_dialog_confirm = 0x7f100106;

  public static final int comment_stick_dialog_message = 0x7f100107;

  public static final int comment_user_toast_has_blocked = 0x7f100108;

  public static final int comment_user_toast_has_blocking = 0x7f100109;

  public static final int comment_view_all_replies = 0x7f10010a;

  public static final int comment_write_first_comment = 0x7f10010b;

  public static final int comment_write_hint = 0x7f10010c;

  /**
   * 0x7f10010d is skipped just before this field, and 0x7f10010f is skipped just after it before
   * confirm.
   */
  public static final int concerned_in_parenthese = 0x7f10010e;

  public static final int confirm = 0x7f100110;

  /**
   * The value jumps from 0x7f100110 to 0x7f100114, and the four content_description_ fields that
   * follow run consecutively to 0x7f100118.
   */
  public static final int content_deleted = 0x7f100114;

  public static final int content_description_post_at = 0x7f100115;

  public static final int content_description_post_emoji = 0x7f100116;

  public static final int content_description_post_image = 0x7f100117;

  public static final int content_description_post_topic = 0x7f100118;

  public static final int coterie_delete_reason = 0x7f10011c;

  public static final int coterie_delete_success = 0x7f10011d;

  /**
   * 0x7f10011e through 0x7f100129 have no field here, because the value jumps from
   * coterie_delete_success to this field.
   */
  public static final int detail_reply_too_long = 0x7f10012a;

  public static final int detail_write_comment = 0x7f10012b;

  public static final int dialog_info_content = 0x7f10012c;

  public static final int digg_anonymous_hint = 0x7f10012d;

  /**
   * 0x7f10012e is skipped between digg_anonymous_hint and this field.
   */
  public static final int digg_count_format = 0x7f10012f;

  public static final int digg_empty_hint = 0x7f100130;

  public static final int digg_people = 0x7f100131;

  /**
   * The thirteen dislike_ fields run without a hole from 0x7f100132 to 0x7f10013e, since 0x13e −
   * 0x132 + 1 = 13. They are separate from the new_dislike_ group further down, which has its own
   * values.
   */
  public static final int dislike_cancel = 0x7f100132;

  public static final int dislike_close = 0x7f100133;

  public static final int dislike_dlg_btn_delete = 0x7f100134;

  public static final int dislike_dlg_btn_ok = 0x7f100135;

  public static final int dislike_dlg_btn_unlike = 0x7f100136;

  public static final int dislike_dlg_lable_dislike = 0x7f100137;

  public static final int dislike_dlg_lable_favor = 0x7f100138;

  public static final int dislike_dlg_lable_undislike = 0x7f100139;

  public static final int dislike_dlg_lable_unfavor = 0x7f10013a;

  public static final int dislike_dlg_lable_unlike = 0x7f10013b;

  public static final int dislike_dlg_title_no_selected_items = 0x7f10013c;

  public static final int dislike_dlg_title_wd_no_sel = 0x7f10013d;

  public static final int dislike_dlg_title_with_selected_items = 0x7f10013e;

  /**
   * The value jumps from 0x7f10013e to 0x7f100142, and from here to 0x7f100147 on the next field.
   */
  public static final int download_immediately = 0x7f100142;

  public static final int ellipsis_tips = 0x7f100147;

  public static final int emoji_common_titile = 0x7f100148;

  public static final int emoji_delete_btn = 0x7f100149;

  /**
   * The three feed_ fields hold 0x7f100155 to 0x7f100157, after a hole at 0x7f10014a to
   * 0x7f100154.
   */
  public static final int feed_go_on_pull = 0x7f100155;

  public static final int feed_go_on_pull_tip = 0x7f100156;

  public static final int feed_release_to_load = 0x7f100157;

  /**
   * The nine footer_ fields run consecutively from 0x7f10015d to 0x7f100165, one value per name.
   */
  public static final int footer_empty_comment_hint = 0x7f10015d;

  public static final int footer_fold_load_more_comment = 0x7f10015e;

  public static final int footer_load_more_comment = 0x7f10015f;

  public static final int footer_loading = 0x7f100160;

  public static final int footer_no_comment_hint = 0x7f100161;

  public static final int footer_not_network_tip = 0x7f100162;

  public static final int footer_not_network_toast = 0x7f100163;

  public static final int footer_show_all_comment = 0x7f100164;

  public static final int footer_show_all_reply = 0x7f100165;

  /**
   * 0x7f100166 through 0x7f10016c are unassigned here. forward_count_format is followed directly
   * by friend_in_parenthese and the four geo_dlg_ fields, which run consecutively to 0x7f100172.
   */
  public static final int forward_count_format = 0x7f10016d;

  public static final int friend_in_parenthese = 0x7f10016e;

  public static final int geo_dlg_allow = 0x7f10016f;

  public static final int geo_dlg_disallow = 0x7f100170;

  public static final int geo_dlg_message = 0x7f100171;

  public static final int geo_dlg_title = 0x7f100172;

  /**
   * A hole of 0x7f100173 to 0x7f100193 precedes this field, which is 33 values without a name in
   * this class.
   */
  public static final int horizontal_large_image_overlay = 0x7f100194;

  public static final int hotsoon_tab_count_string_kilometer = 0x7f100195;

  public static final int hotsoon_tab_count_string_metre = 0x7f100196;

  public static final int hotsoon_tab_count_when_kilometer = 0x7f100197;

  /**
   * hours_ago (0x7f100198), comemnt_ss_time_hour (0x7f1000c4) and ss_time_hour (0x7f100340) are
   * three distinct ids. Swapping one for another compiles, because all three are plain ints.
   */
  public static final int hours_ago = 0x7f100198;

  public static final int image_loaded_failure = 0x7f10019a;

  public static final int just_now = 0x7f1001af;

  /**
   * Like every field here this is a plain int, so the compiler cannot tell it apart from any other
   * int argument. Passing the wrong constant to a lookup is only caught at run time, if at all.
   */
  public static final int key_external_derectory_device_parameter = 0x7f1001b0;

  public static final int label_back = 0x7f1001b1;

  public static final int label_load_more_article = 0x7f1001b4;

  public static final int label_pull_to_refresh_pull = 0x7f1001b7;

  public static final int label_pull_to_refresh_release = 0x7f1001b8;

  public static final int label_retry = 0x7f1001b9;

  /**
   * large_image_overlay (0x7f1001ba) and horizontal_large_image_overlay (0x7f100194) are unrelated
   * values, even though one name contains the other.
   */
  public static final int large_image_overlay = 0x7f1001ba;

  public static final int load_more_article = 0x7f1001c0;

  public static final int load_more_article_close_recommend = 0x7f1001c1;

  public static final int loading_article_label = 0x7f1001c4;

  public static final int loading_more_new_data_label = 0x7f1001c6;

  public static final int loading_net_error_tips = 0x7f1001c7;

  public static final int loading_net_slow_tips = 0x7f1001c8;

  public static final int loading_tips = 0x7f1001c9;

  public static final int main_title_follow = 0x7f1001cb;

  public static final int main_title_follow_cancel = 0x7f1001cc;

  public static final int main_title_followed = 0x7f1001cd;

  /**
   * The value jumps from 0x7f1001cd to 0x7f1001eb before this field, leaving 29 values unnamed.
   */
  public static final int minutes_ago = 0x7f1001eb;

  public static final int more = 0x7f1001ed;

  /**
   * 0x7f1001ee through 0x7f100215 have no field here, and 0x7f100217 is skipped between this field
   * and network_fake_tip.
   */
  public static final int network_error = 0x7f100216;

  public static final int network_fake_tip = 0x7f100218;

  public static final int network_offline = 0x7f100219;

  public static final int network_unavailable = 0x7f10021a;

  /**
   * The twenty-three new_dislike_ fields fill 0x7f10021b to 0x7f100231 with no hole, since 0x231 −
   * 0x21b + 1 = 23.
   */
  public static final int new_dislike_ad_magic_operation_text = 0x7f10021b;

  public static final int new_dislike_dialog_back = 0x7f10021c;

  public static final int new_dislike_index_ad_nosee_hint = 0x7f10021d;

  public static final int new_dislike_index_dislike_hint = 0x7f10021e;

  public static final int new_dislike_index_dislike_text = 0x7f10021f;

  public static final int new_dislike_index_no_ad_nosee_hint = 0x7f100220;

  public static final int new_dislike_index_nosee_text = 0x7f100221;

  public static final int new_dislike_index_report_hint = 0x7f100222;

  public static final int new_dislike_index_report_text = 0x7f100223;

  public static final int new_dislike_nosee_edit_hint = 0x7f100224;

  public static final int new_dislike_nosee_edit_publish = 0x7f100225;

  public static final int new_dislike_nosee_item_text = 0x7f100226;

  public static final int new_dislike_nosee_title = 0x7f100227;

  public static final int new_dislike_nosee_tucao = 0x7f100228;

  public static final int new_dislike_nosee_word_count = 0x7f100229;

  public static final int new_dislike_report_text = 0x7f10022a;

  public static final int new_dislike_report_title = 0x7f10022b;

  public static final int new_dislike_revoke_nosee_notify = 0x7f10022c;

  public static final int new_dislike_revoke_recommend_notify = 0x7f10022d;

  public static final int new_dislike_revoke_text = 0x7f10022e;

  public static final int new_dislike_revoke_tucao = 0x7f10022f;

  public static final int new_dislike_revoke_user_notify = 0x7f100230;

  public static final int new_dislike_show_ad_title = 0x7f100231;

  /**
   * no_more_content (0x7f100232) and smallvideo_no_more_content (0x7f1002e3) are separate ids, as
   * are network_unavailable and smallvideo_network_unavailable.
   */
  public static final int no_more_content = 0x7f100232;

  public static final int no_more_data = 0x7f100233;

  public static final int no_net_and_retry_tip = 0x7f100235;

  public static final int no_net_tips = 0x7f100236;

  public static final int no_network_load_more_tip = 0x7f100237;

  public static final int no_update_version = 0x7f100238;

  public static final int not_found_tip = 0x7f10023a;

  /**
   * The value jumps from 0x7f10023a to 0x7f10024e, and 0x7f10024f is skipped just after this
   * field.
   */
  public static final int pattern_update = 0x7f10024e;

  /**
   * The thirteen permission_ fields hold 0x7f100250 to 0x7f10025c consecutively. They share no
   * values with the upper-case REQUEST_PERMISSION_ fields at the top of the table.
   */
  public static final int permission_camera_tip = 0x7f100250;

  public static final int permission_cancel = 0x7f100251;

  public static final int permission_contacts_tip = 0x7f100252;

  public static final int permission_device_id_tip = 0x7f100253;

  public static final int permission_go_to_settings = 0x7f100254;

  public static final int permission_location_tip = 0x7f100255;

  public static final int permission_microphone_tip = 0x7f100256;

  public static final int permission_multi_tip = 0x7f100257;

  public static final int permission_pre_tip_device_id = 0x7f100258;

  public static final int permission_pre_tip_location = 0x7f100259;

  public static final int permission_pre_title = 0x7f10025a;

  public static final int permission_request = 0x7f10025b;

  public static final int permission_storage_tip = 0x7f10025c;

  public static final int pgc_follow = 0x7f10025d;

  public static final int pgc_followed = 0x7f10025e;

  public static final int pgc_friend = 0x7f10025f;

  public static final int photo_error_no_camera = 0x7f100260;

  public static final int photo_error_no_gallery = 0x7f100261;

  public static final int photo_error_no_sdcard = 0x7f100262;

  public static final int pic = 0x7f100263;

  public static final int press_block_ad = 0x7f10026e;

  public static final int profile_more = 0x7f100271;

  /**
   * The six pull_to_refresh_ fields run from 0x7f100274 to 0x7f100279. The from_bottom names come
   * first because 'f' sorts before 'p'. label_pull_to_refresh_pull and
   * label_pull_to_refresh_release are different ids at 0x7f1001b7 and 0x7f1001b8.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 0x7f100274;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f100275;

  public static final int pull_to_refresh_from_bottom_release_label = 0x7f100276;

  public static final int pull_to_refresh_pull_label = 0x7f100277;

  public static final int pull_to_refresh_refreshing_label = 0x7f100278;

  public static final int pull_to_refresh_release_label = 0x7f100279;

  public static final int qr_decode = 0x7f10027d;

  public static final int reply_comment_to = 0x7f100288;

  public static final int report_image = 0x7f10028b;

  public static final int report_wrong_word_dialog_msg = 0x7f10028e;

  public static final int resend = 0x7f10028f;

  /**
   * retry (0x7f100291) is immediately followed by retry_large_image (0x7f100292), because the
   * shorter name sorts first.
   */
  public static final int retry = 0x7f100291;

  public static final int retry_large_image = 0x7f100292;

  public static final int same_time_hint = 0x7f100294;

  public static final int save_image = 0x7f100296;

  /**
   * save_image2 takes 0x7f100297, one above save_image, because save_image is a prefix of it. The
   * trailing digit plays no part in the number.
   */
  public static final int save_image2 = 0x7f100297;

  public static final int sdcard_no_enough_space = 0x7f10029a;

  public static final int search_hint = 0x7f10029d;

  public static final int search_menu_title = 0x7f10029e;

  public static final int section_all_comment = 0x7f10029f;

  public static final int section_hot_comment = 0x7f1002a0;

  public static final int sending = 0x7f1002a3;

  public static final int sending_dot = 0x7f1002a4;

  /**
   * The smallvideo_ fields are not consecutive. Their eight values are spread between 0x7f1002c6
   * and 0x7f100301 with holes between them, so their count cannot be derived from their first and
   * last values.
   */
  public static final int smallvideo_create_original_sound = 0x7f1002c6;

  public static final int smallvideo_follow_to_capture = 0x7f1002d4;

  public static final int smallvideo_mediamaker_downloading_toast = 0x7f1002de;

  public static final int smallvideo_network_unavailable = 0x7f1002e2;

  public static final int smallvideo_no_more_content = 0x7f1002e3;

  public static final int smallvideo_text_delete = 0x7f1002fb;

  public static final int smallvideo_text_retry = 0x7f1002fc;

  public static final int smallvideo_update_content_empty = 0x7f100301;

  /**
   * The ss_ fields form the longest unbroken run in the class. There are 69 fields from here to
   * ss_write_comment_hint, holding 0x7f100307 through 0x7f10034b, and 0x34b − 0x307 + 1 = 69.
   */
  public static final int ss_action_bury = 0x7f100307;

  public static final int ss_action_bury_done_fmt = 0x7f100308;

  public static final int ss_action_bury_exist = 0x7f100309;

  public static final int ss_action_bury_fmt = 0x7f10030a;

  public static final int ss_action_digg = 0x7f10030b;

  public static final int ss_action_digg_done_fmt = 0x7f10030c;

  public static final int ss_action_digg_exist = 0x7f10030d;

  public static final int ss_action_digg_fmt = 0x7f10030e;

  public static final int ss_action_repost = 0x7f10030f;

  public static final int ss_ban_comment_hint = 0x7f100310;

  public static final int ss_comment_error_no_network = 0x7f100311;

  public static final int ss_empty_comment_hint = 0x7f100312;

  /**
   * The eleven ss_error_ fields run consecutively from 0x7f100313 to 0x7f10031d.
   */
  public static final int ss_error_api_error = 0x7f100313;

  public static final int ss_error_connect_timeout = 0x7f100314;

  public static final int ss_error_empty_content = 0x7f100315;

  public static final int ss_error_network_error = 0x7f100316;

  public static final int ss_error_network_timeout = 0x7f100317;

  public static final int ss_error_no_connections = 0x7f100318;

  public static final int ss_error_no_platform = 0x7f100319;

  public static final int ss_error_not_login = 0x7f10031a;

  public static final int ss_error_server_error = 0x7f10031b;

  public static final int ss_error_service_unavailable = 0x7f10031c;

  public static final int ss_error_unknown = 0x7f10031d;

  public static final int ss_have_a_rest = 0x7f10031e;

  public static final int ss_hint = 0x7f10031f;

  public static final int ss_hint_bury = 0x7f100320;

  public static final int ss_hint_digg = 0x7f100321;

  public static final int ss_hint_digg_self_comment = 0x7f100322;

  public static final int ss_hint_loading = 0x7f100323;

  public static final int ss_load_more_comment = 0x7f100324;

  public static final int ss_loading = 0x7f100325;

  public static final int ss_name = 0x7f100326;

  /**
   * The ss_pname_ fields hold 0x7f100327 through 0x7f100331, eleven values in name order.
   */
  public static final int ss_pname_douyin = 0x7f100327;

  public static final int ss_pname_email = 0x7f100328;

  public static final int ss_pname_flyme = 0x7f100329;

  public static final int ss_pname_huawei = 0x7f10032a;

  public static final int ss_pname_huoshan = 0x7f10032b;

  public static final int ss_pname_mobile = 0x7f10032c;

  public static final int ss_pname_qzone = 0x7f10032d;

  public static final int ss_pname_telecom = 0x7f10032e;

  public static final int ss_pname_weibo = 0x7f10032f;

  public static final int ss_pname_weixin = 0x7f100330;

  public static final int ss_pname_xiaomi = 0x7f100331;

  public static final int ss_post_fail = 0x7f100332;

  public static final int ss_post_ok = 0x7f100333;

  public static final int ss_retry = 0x7f100334;

  /**
   * The five ss_send_fail_ ids take 0x7f100335 to 0x7f100339, and ss_send_success with its two
   * variants follows at 0x7f10033a to 0x7f10033c.
   */
  public static final int ss_send_fail_network_error = 0x7f100335;

  public static final int ss_send_fail_network_timeout = 0x7f100336;

  public static final int ss_send_fail_no_connection = 0x7f100337;

  public static final int ss_send_fail_session_expire = 0x7f100338;

  public static final int ss_send_fail_unknown = 0x7f100339;

  public static final int ss_send_success = 0x7f10033a;

  public static final int ss_send_success_delimiter = 0x7f10033b;

  public static final int ss_send_success_pattern = 0x7f10033c;

  public static final int ss_show_all_comment = 0x7f10033d;

  /**
   * The nine ss_time_ fields run from 0x7f10033e to 0x7f100346. Their order follows the names, not
   * any order of time units.
   */
  public static final int ss_time_before_yesterday = 0x7f10033e;

  public static final int ss_time_day = 0x7f10033f;

  public static final int ss_time_hour = 0x7f100340;

  public static final int ss_time_minute = 0x7f100341;

  public static final int ss_time_month = 0x7f100342;

  public static final int ss_time_now = 0x7f100343;

  public static final int ss_time_week = 0x7f100344;

  public static final int ss_time_year = 0x7f100345;

  public static final int ss_time_yesterday = 0x7f100346;

  public static final int ss_tip_sending = 0x7f100347;

  public static final int ss_title_comment_dialog = 0x7f100348;

  public static final int ss_title_comment_dialog_repost = 0x7f100349;

  public static final int ss_title_share_dialog = 0x7f10034a;

  public static final int ss_write_comment_hint = 0x7f10034b;

  /**
   * 0x7f10034c and 0x7f10034d are skipped between ss_write_comment_hint and this field.
   */
  public static final int status_bar_notification_info_overflow = 0x7f10034e;

  public static final int stub_provider_description = 0x7f100350;

  public static final int stub_service_name = 0x7f100351;

  public static final int sub_channel_more = 0x7f100352;

  public static final int subscribe_count_info = 0x7f100353;

  /**
   * The five text_selector_ fields hold 0x7f100358 to 0x7f10035c after a hole of 0x7f100354 to
   * 0x7f100357.
   */
  public static final int text_selector_cancel = 0x7f100358;

  public static final int text_selector_confirm = 0x7f100359;

  public static final int text_selector_report = 0x7f10035a;

  public static final int text_selector_report_correct = 0x7f10035b;

  public static final int text_selector_write_correct = 0x7f10035c;

  /**
   * The six toast_ fields run consecutively from 0x7f10036f to 0x7f100374.
   */
  public static final int toast_download_app = 0x7f10036f;

  public static final int toast_download_failed = 0x7f100370;

  public static final int toast_download_not_cached = 0x7f100371;

  public static final int toast_download_sdcard_unavail = 0x7f100372;

  public static final int toast_download_successful = 0x7f100373;

  public static final int toast_save_successful = 0x7f100374;

  public static final int try_new_version = 0x7f10037b;

  /**
   * The forty-nine tt_appdownloader_ fields fill 0x7f10037c to 0x7f1003ac without a hole, since
   * 0x3ac − 0x37c + 1 = 49. The u11_ fields continue directly from 0x7f1003ad.
   */
  public static final int tt_appdownloader_button_cancel_download = 0x7f10037c;

  public static final int tt_appdownloader_button_queue_for_wifi = 0x7f10037d;

  public static final int tt_appdownloader_button_start_now = 0x7f10037e;

  public static final int tt_appdownloader_download_percent = 0x7f10037f;

  public static final int tt_appdownloader_download_remaining = 0x7f100380;

  public static final int tt_appdownloader_download_unknown_title = 0x7f100381;

  public static final int tt_appdownloader_duration_hours = 0x7f100382;

  public static final int tt_appdownloader_duration_minutes = 0x7f100383;

  public static final int tt_appdownloader_duration_seconds = 0x7f100384;

  public static final int tt_appdownloader_jump_unknown_source = 0x7f100385;

  public static final int tt_appdownloader_label_cancel = 0x7f100386;

  public static final int tt_appdownloader_label_cancel_directly = 0x7f100387;

  public static final int tt_appdownloader_label_ok = 0x7f100388;

  public static final int tt_appdownloader_label_reserve_wifi = 0x7f100389;

  public static final int tt_appdownloader_notification_download = 0x7f10038a;

  public static final int tt_appdownloader_notification_download_complete_open = 0x7f10038b;

  public static final int tt_appdownloader_notification_download_complete_with_install = 0x7f10038c;

  public static final int tt_appdownloader_notification_download_complete_without_install = 0x7f10038d;

  public static final int tt_appdownloader_notification_download_continue = 0x7f10038e;

  public static final int tt_appdownloader_notification_download_delete = 0x7f10038f;

  public static final int tt_appdownloader_notification_download_failed = 0x7f100390;

  public static final int tt_appdownloader_notification_download_install = 0x7f100391;

  public static final int tt_appdownloader_notification_download_open = 0x7f100392;

  public static final int tt_appdownloader_notification_download_pause = 0x7f100393;

  public static final int tt_appdownloader_notification_download_restart = 0x7f100394;

  public static final int tt_appdownloader_notification_download_resume = 0x7f100395;

  public static final int tt_appdownloader_notification_download_space_failed = 0x7f100396;

  public static final int tt_appdownloader_notification_download_waiting_net = 0x7f100397;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 0x7f100398;

  public static final int tt_appdownloader_notification_downloading = 0x7f100399;

  public static final int tt_appdownloader_notification_install_finished_open = 0x7f10039a;

  public static final int tt_appdownloader_notification_insufficient_space_error = 0x7f10039b;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 0x7f10039c;

  public static final int tt_appdownloader_notification_no_internet_error = 0x7f10039d;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 0x7f10039e;

  public static final int tt_appdownloader_notification_paused_in_background = 0x7f10039f;

  public static final int tt_appdownloader_notification_pausing = 0x7f1003a0;

  public static final int tt_appdownloader_notification_prepare = 0x7f1003a1;

  public static final int tt_appdownloader_notification_request_btn_no = 0x7f1003a2;

  public static final int tt_appdownloader_notification_request_btn_yes = 0x7f1003a3;

  public static final int tt_appdownloader_notification_request_message = 0x7f1003a4;

  public static final int tt_appdownloader_notification_request_title = 0x7f1003a5;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 0x7f1003a6;

  public static final int tt_appdownloader_resume_in_wifi = 0x7f1003a7;

  public static final int tt_appdownloader_tip = 0x7f1003a8;

  public static final int tt_appdownloader_wifi_recommended_body = 0x7f1003a9;

  public static final int tt_appdownloader_wifi_recommended_title = 0x7f1003aa;

  public static final int tt_appdownloader_wifi_required_body = 0x7f1003ab;

  public static final int tt_appdownloader_wifi_required_title = 0x7f1003ac;

  public static final int u11_comment_txt = 0x7f1003ad;

  public static final int u11_ellipsize_text = 0x7f1003ae;

  public static final int u11_share_txt = 0x7f1003af;

  /**
   * The value jumps from 0x7f1003af to 0x7f1003b8, so eight values between the u11_ group and this
   * field are unnamed.
   */
  public static final int ugc_read_num_tips = 0x7f1003b8;

  public static final int ugc_repost = 0x7f1003b9;

  /**
   * The ui_view_count fields take 0x7f1003ba to 0x7f1003be. They are followed directly by
   * unavailable_cpu_mode and unavailable_sdcard up to 0x7f1003c0.
   */
  public static final int ui_view_count = 0x7f1003ba;

  public static final int ui_view_count_billion = 0x7f1003bb;

  public static final int ui_view_count_string_billion = 0x7f1003bc;

  public static final int ui_view_count_when_billion = 0x7f1003bd;

  public static final int ui_view_count_when_million = 0x7f1003be;

  public static final int unavailable_cpu_mode = 0x7f1003bf;

  public static final int unavailable_sdcard = 0x7f1003c0;

  /**
   * The eight user_ fields hold 0x7f1003d8 to 0x7f1003df. They come after a hole of 0x7f1003c1 to
   * 0x7f1003d7, which is 23 values.
   */
  public static final int user_follower_num = 0x7f1003d8;

  public static final int user_toast_block = 0x7f1003d9;

  public static final int user_toast_block_failure = 0x7f1003da;

  public static final int user_toast_follow_failure = 0x7f1003db;

  public static final int user_toast_has_blocked = 0x7f1003dc;

  public static final int user_toast_unblock = 0x7f1003dd;

  public static final int user_toast_unblock_failure = 0x7f1003de;

  public static final int user_toast_unfollow_failure = 0x7f1003df;

  /**
   * The value is 0x7f1003e1, which skips 0x7f1003e0. Like every other field, it is referenced by
   * this exact name.
   */
  public static final int version_708 = 0x7f1003e1;

  public static final int visitors_visit_time_in_one_day = 0x7f1003ef;

  public static final int voice_comment_record_tips = 0x7f1003f0;

  public static final int write_comment_hint = 0x7f1003f7;

  public static final int xigua_live_tag_right = 0x7f1003f8;

  /**
   * This is the last and highest value, 0x7f1003f9, which is 0x7f100000 + 1017, or 2131756025 in
   * decimal. The table therefore spans 1018 values but declares 467 fields, leaving 551 values
   * inside the span with no name in this class.
   */
  public static final int xigua_living_txt = 0x7f1003f9;
}
