/*
 * Holds named int constants, one public static final field per name, with no methods and no other
 * state. Each initializer is a literal, so each field is a compile-time constant that javac copies
 * into any class reading it; callers compiled against an older value keep that value until they
 * are recompiled. No two fields share a value. Values rise in declaration order except for one
 * uppercase block, and they leave gaps, so no identifier may be worked out from a neighbour by
 * adding or subtracting.
 */
package com.tt.videoapi;

public final class R$string {
    /**
     * Nothing in this class calls this constructor, and its private access stops outside code from
     * writing new R$string(). There are no instance fields, so an object would carry nothing
     * anyway.
     */
    private R$string(){}

    /**
     * abc_action_bar_home_description is 2131755023, the lowest value among the lowercase names.
     * The abc_ run climbs by one per field to 2131755049 at abc_toolbar_collapse_description: 27
     * fields with no gap.
     */
    public static final int abc_action_bar_home_description = 2131755023;
  public static final int abc_action_bar_up_description = 2131755024;
  public static final int abc_action_menu_overflow_description = 2131755025;
  public static final int abc_action_mode_done = 2131755026;
  public static final int abc_activity_chooser_view_see_all = 2131755027;
  public static final int abc_activitychooserview_choose_application = 2131755028;
  public static final int abc_capital_off = 2131755029;
  public static final int abc_capital_on = 2131755030;
  public static final int abc_menu_alt_shortcut_label = 2131755031;
  public static final int abc_menu_ctrl_shortcut_label = 2131755032;
  public static final int abc_menu_delete_shortcut_label = 2131755033;
  public static final int abc_menu_enter_shortcut_label = 2131755034;
  public static final int abc_menu_function_shortcut_label = 2131755035;
  public static final int abc_menu_meta_shortcut_label = 2131755036;
  public static final int abc_menu_shift_shortcut_label = 2131755037;
  public static final int abc_menu_space_shortcut_label = 2131755038;
  public static final int abc_menu_sym_shortcut_label = 2131755039;
  public static final int abc_prepend_shortcut_label = 2131755040;
  public static final int abc_search_hint = 2131755041;
  public static final int abc_searchview_description_clear = 2131755042;
  public static final int abc_searchview_description_query = 2131755043;
  public static final int abc_searchview_description_search = 2131755044;
  public static final int abc_searchview_description_submit = 2131755045;
  public static final int abc_searchview_description_voice = 2131755046;
  public static final int abc_shareactionprovider_share_with = 2131755047;
  public static final int abc_shareactionprovider_share_with_application = 2131755048;
  public static final int abc_toolbar_collapse_description = 2131755049;
  /**
   * After 2131755049 the sequence jumps to 2131755053 here, so the three values between them
   * belong to no field. Code that adds one to abc_toolbar_collapse_description would land on an
   * unlisted number, not on achieve.
   */
  public static final int achieve = 2131755053;
  public static final int action_increase = 2131755054;
  public static final int action_mz_unfavor = 2131755055;
  /**
   * The step from action_mz_unfavor at 2131755055 to all_reply at 2131755074 skips eighteen
   * values. already_bury_text and already_bury_text_new are then two separate consecutive values,
   * 2131755075 and 2131755076.
   */
  public static final int all_reply = 2131755074;
  public static final int already_bury_text = 2131755075;
  public static final int already_bury_text_new = 2131755076;
  public static final int already_digg_text = 2131755077;
  /**
   * app_name at 2131755142 and the sixteen app_norm_page_ fields form one unbroken run through
   * 2131755158, with app_norm_page_resume last.
   */
  public static final int app_name = 2131755142;
  public static final int app_norm_page_delay_download = 2131755143;
  public static final int app_norm_page_detail_reward_hint = 2131755144;
  public static final int app_norm_page_detail_reward_link = 2131755145;
  public static final int app_norm_page_download = 2131755146;
  public static final int app_norm_page_downloading_percent = 2131755147;
  public static final int app_norm_page_fail = 2131755148;
  public static final int app_norm_page_footer_action = 2131755149;
  public static final int app_norm_page_footer_prev = 2131755150;
  public static final int app_norm_page_header_detail = 2131755151;
  public static final int app_norm_page_header_permission = 2131755152;
  public static final int app_norm_page_header_privacy = 2131755153;
  public static final int app_norm_page_install = 2131755154;
  public static final int app_norm_page_open = 2131755155;
  public static final int app_norm_page_pause = 2131755156;
  public static final int app_norm_page_restart = 2131755157;
  public static final int app_norm_page_resume = 2131755158;
  /**
   * avatar is 2131755166 and avatar_living_txt is 2131755168, so fields with shared name prefixes
   * can still be two values apart. back follows at 2131755169.
   */
  public static final int avatar = 2131755166;
  public static final int avatar_living_txt = 2131755168;
  public static final int back = 2131755169;
  /**
   * bury_text at 2131755181 comes after eleven unused values. cancel and cancel_share, at
   * 2131755190 and 2131755191, come after eight more.
   */
  public static final int bury_text = 2131755181;
  public static final int cancel = 2131755190;
  public static final int cancel_share = 2131755191;
  /**
   * The three comemnt_ss_time_ fields take 2131755204 to 2131755206. They are distinct from the
   * ss_time_ fields further down, which start at 2131755838, so code keyed to one set does not
   * match the other.
   */
  public static final int comemnt_ss_time_hour = 2131755204;
  public static final int comemnt_ss_time_minute = 2131755205;
  public static final int comemnt_ss_time_now = 2131755206;
  public static final int comment = 2131755207;
  public static final int comment_bind_mobile_cancel_warning = 2131755208;
  public static final int comment_bind_mobile_title = 2131755209;
  public static final int comment_cancel = 2131755210;
  public static final int comment_confirm = 2131755211;
  public static final int comment_coterie_publish_message_ok = 2131755212;
  public static final int comment_coterie_publish_message_title = 2131755213;
  public static final int comment_coterie_tips = 2131755214;
  /**
   * 2131755215 has no field here, so the run that began at 2131755204 stops at
   * comment_coterie_tips, 2131755214. From comment_count_format the next 61 fields follow one
   * value apart, up to comment_write_hint at 2131755276.
   */
  public static final int comment_count_format = 2131755216;
  public static final int comment_count_format_coterie = 2131755217;
  public static final int comment_delete = 2131755218;
  public static final int comment_delete_and_block = 2131755219;
  public static final int comment_delete_and_block_message = 2131755220;
  public static final int comment_delete_fail = 2131755221;
  public static final int comment_delete_message = 2131755222;
  public static final int comment_delete_title = 2131755223;
  public static final int comment_deleted_tip = 2131755224;
  public static final int comment_detail_has_focus = 2131755225;
  public static final int comment_detail_has_focus_correlation = 2131755226;
  /**
   * comment_detail_like_count_empty (2131755227) and comment_detail_title_like_count_empty
   * (2131755235) are different values despite their similar names.
   */
  public static final int comment_detail_like_count_empty = 2131755227;
  /**
   * The ten comment_detail_title fields sit at 2131755228 through 2131755237. As constant
   * expressions they are allowed as case labels in a switch on an int, and because their values
   * differ, no two labels collide.
   */
  public static final int comment_detail_title = 2131755228;
  public static final int comment_detail_title_comment = 2131755229;
  public static final int comment_detail_title_complete_dialogue = 2131755230;
  public static final int comment_detail_title_count = 2131755231;
  public static final int comment_detail_title_count_wan = 2131755232;
  public static final int comment_detail_title_empty = 2131755233;
  public static final int comment_detail_title_like_count = 2131755234;
  public static final int comment_detail_title_like_count_empty = 2131755235;
  public static final int comment_detail_title_like_count_wan = 2131755236;
  public static final int comment_detail_title_reply = 2131755237;
  public static final int comment_dialog_close = 2131755238;
  public static final int comment_dialog_danmaku_tip = 2131755239;
  public static final int comment_dialog_forward_tip = 2131755240;
  public static final int comment_dialog_publish = 2131755241;
  public static final int comment_dislike = 2131755242;
  public static final int comment_dislike_label = 2131755243;
  public static final int comment_dlg_op_cppy = 2131755244;
  public static final int comment_dlg_op_forward = 2131755245;
  public static final int comment_dlg_op_title = 2131755246;
  public static final int comment_dot = 2131755247;
  public static final int comment_emj = 2131755248;
  public static final int comment_error_empty_content = 2131755249;
  public static final int comment_error_no_network = 2131755250;
  public static final int comment_error_no_platform = 2131755251;
  public static final int comment_error_not_login = 2131755252;
  public static final int comment_extend_tips = 2131755253;
  public static final int comment_fail_action = 2131755254;
  public static final int comment_forward_success = 2131755255;
  public static final int comment_hint = 2131755256;
  public static final int comment_hint_sofa = 2131755257;
  /**
   * The seven comment_item_ fields run 2131755258 to 2131755264. The stick and stick_cancel
   * entries are two separate values, 2131755263 and 2131755264, not one value with a flag.
   */
  public static final int comment_item_comment = 2131755258;
  public static final int comment_item_digg = 2131755259;
  public static final int comment_item_reply = 2131755260;
  public static final int comment_item_report = 2131755261;
  public static final int comment_item_repost = 2131755262;
  public static final int comment_item_stick = 2131755263;
  public static final int comment_item_stick_cancel = 2131755264;
  public static final int comment_more_label = 2131755265;
  public static final int comment_no_network = 2131755266;
  public static final int comment_repost_label = 2131755267;
  public static final int comment_retry = 2131755268;
  public static final int comment_share = 2131755269;
  public static final int comment_stick_dialog_confirm = 2131755270;
  public static final int comment_stick_dialog_message = 2131755271;
  public static final int comment_user_toast_has_blocked = 2131755272;
  public static final int comment_user_toast_has_blocking = 2131755273;
  public static final int comment_view_all_replies = 2131755274;
  public static final int comment_write_first_comment = 2131755275;
  public static final int comment_write_hint = 2131755276;
  /**
   * concerned_in_parenthese takes 2131755278 and confirm takes 2131755280. 2131755277 and
   * 2131755279 are held by no field here, another case where neighbouring names do not have
   * neighbouring numbers.
   */
  public static final int concerned_in_parenthese = 2131755278;
  public static final int confirm = 2131755280;
  /**
   * The five content_ fields run from 2131755284 to 2131755288 without a gap.
   * coterie_delete_reason then starts again at 2131755292, after three unused values.
   */
  public static final int content_deleted = 2131755284;
  public static final int content_description_post_at = 2131755285;
  public static final int content_description_post_emoji = 2131755286;
  public static final int content_description_post_image = 2131755287;
  public static final int content_description_post_topic = 2131755288;
  public static final int coterie_delete_reason = 2131755292;
  public static final int coterie_delete_success = 2131755293;
  /**
   * detail_reply_too_long at 2131755306 begins a short run up to digg_anonymous_hint at
   * 2131755309. digg_count_format then sits at 2131755311, so 2131755310 is unassigned here.
   */
  public static final int detail_reply_too_long = 2131755306;
  public static final int detail_write_comment = 2131755307;
  public static final int dialog_info_content = 2131755308;
  public static final int digg_anonymous_hint = 2131755309;
  public static final int digg_count_format = 2131755311;
  /**
   * From digg_empty_hint at 2131755312 through dislike_dlg_title_with_selected_items at
   * 2131755326, fifteen fields follow one value apart. This run includes the eleven dislike_dlg_
   * entries that start at 2131755316.
   */
  public static final int digg_empty_hint = 2131755312;
  public static final int digg_people = 2131755313;
  public static final int dislike_cancel = 2131755314;
  public static final int dislike_close = 2131755315;
  public static final int dislike_dlg_btn_delete = 2131755316;
  public static final int dislike_dlg_btn_ok = 2131755317;
  public static final int dislike_dlg_btn_unlike = 2131755318;
  public static final int dislike_dlg_lable_dislike = 2131755319;
  public static final int dislike_dlg_lable_favor = 2131755320;
  public static final int dislike_dlg_lable_undislike = 2131755321;
  public static final int dislike_dlg_lable_unfavor = 2131755322;
  public static final int dislike_dlg_lable_unlike = 2131755323;
  public static final int dislike_dlg_title_no_selected_items = 2131755324;
  public static final int dislike_dlg_title_wd_no_sel = 2131755325;
  public static final int dislike_dlg_title_with_selected_items = 2131755326;
  /**
   * download_immediately is alone at 2131755330, three values past the previous field. The next
   * field, ellipsis_tips, is 2131755335, leaving four values between them unused.
   */
  public static final int download_immediately = 2131755330;
  public static final int ellipsis_tips = 2131755335;
  public static final int emoji_common_titile = 2131755336;
  public static final int emoji_delete_btn = 2131755337;
  /**
   * The feed_ fields use 2131755349 to 2131755351. The footer_ group restarts at 2131755357 and
   * covers nine consecutive values up to 2131755365.
   */
  public static final int feed_go_on_pull = 2131755349;
  public static final int feed_go_on_pull_tip = 2131755350;
  public static final int feed_release_to_load = 2131755351;
  public static final int footer_empty_comment_hint = 2131755357;
  public static final int footer_fold_load_more_comment = 2131755358;
  public static final int footer_load_more_comment = 2131755359;
  public static final int footer_loading = 2131755360;
  public static final int footer_no_comment_hint = 2131755361;
  public static final int footer_not_network_tip = 2131755362;
  public static final int footer_not_network_toast = 2131755363;
  public static final int footer_show_all_comment = 2131755364;
  public static final int footer_show_all_reply = 2131755365;
  /**
   * forward_count_format, friend_in_parenthese and the four geo_dlg_ fields take 2131755373
   * through 2131755378 in declaration order.
   */
  public static final int forward_count_format = 2131755373;
  public static final int friend_in_parenthese = 2131755374;
  public static final int geo_dlg_allow = 2131755375;
  public static final int geo_dlg_disallow = 2131755376;
  public static final int geo_dlg_message = 2131755377;
  public static final int geo_dlg_title = 2131755378;
  /**
   * These five fields occupy 2131755412 to 2131755416. image_loaded_failure then uses 2131755418,
   * skipping 2131755417.
   */
  public static final int horizontal_large_image_overlay = 2131755412;
  public static final int hotsoon_tab_count_string_kilometer = 2131755413;
  public static final int hotsoon_tab_count_string_metre = 2131755414;
  public static final int hotsoon_tab_count_when_kilometer = 2131755415;
  public static final int hours_ago = 2131755416;
  public static final int image_loaded_failure = 2131755418;
  /**
   * just_now at 2131755439 opens a stretch with small gaps: 2131755440, 2131755441, then
   * 2131755444, then 2131755447 to 2131755450, then 2131755456 and 2131755457.
   */
  public static final int just_now = 2131755439;
  public static final int key_external_derectory_device_parameter = 2131755440;
  public static final int label_back = 2131755441;
  public static final int label_load_more_article = 2131755444;
  public static final int label_pull_to_refresh_pull = 2131755447;
  public static final int label_pull_to_refresh_release = 2131755448;
  public static final int label_retry = 2131755449;
  public static final int large_image_overlay = 2131755450;
  public static final int load_more_article = 2131755456;
  public static final int load_more_article_close_recommend = 2131755457;
  /**
   * loading_article_label is 2131755460, and the four loading_ fields after it run from 2131755462
   * to 2131755465. The main_title_ fields then cover 2131755467 to 2131755469.
   */
  public static final int loading_article_label = 2131755460;
  public static final int loading_more_new_data_label = 2131755462;
  public static final int loading_net_error_tips = 2131755463;
  public static final int loading_net_slow_tips = 2131755464;
  public static final int loading_tips = 2131755465;
  public static final int main_title_follow = 2131755467;
  public static final int main_title_follow_cancel = 2131755468;
  public static final int main_title_followed = 2131755469;
  /**
   * minutes_ago is 2131755499, leaving 29 values unused after main_title_followed. more follows at
   * 2131755501.
   */
  public static final int minutes_ago = 2131755499;
  public static final int more = 2131755501;
  /**
   * network_error is 2131755542 and network_fake_tip is 2131755544. From there each field adds
   * one, through no_more_data at 2131755571; this span holds the 23 new_dislike_ fields,
   * 2131755547 to 2131755569.
   */
  public static final int network_error = 2131755542;
  public static final int network_fake_tip = 2131755544;
  public static final int network_offline = 2131755545;
  public static final int network_unavailable = 2131755546;
  public static final int new_dislike_ad_magic_operation_text = 2131755547;
  public static final int new_dislike_dialog_back = 2131755548;
  public static final int new_dislike_index_ad_nosee_hint = 2131755549;
  public static final int new_dislike_index_dislike_hint = 2131755550;
  public static final int new_dislike_index_dislike_text = 2131755551;
  public static final int new_dislike_index_no_ad_nosee_hint = 2131755552;
  public static final int new_dislike_index_nosee_text = 2131755553;
  public static final int new_dislike_index_report_hint = 2131755554;
  public static final int new_dislike_index_report_text = 2131755555;
  public static final int new_dislike_nosee_edit_hint = 2131755556;
  public static final int new_dislike_nosee_edit_publish = 2131755557;
  public static final int new_dislike_nosee_item_text = 2131755558;
  public static final int new_dislike_nosee_title = 2131755559;
  public static final int new_dislike_nosee_tucao = 2131755560;
  public static final int new_dislike_nosee_word_count = 2131755561;
  public static final int new_dislike_report_text = 2131755562;
  public static final int new_dislike_report_title = 2131755563;
  public static final int new_dislike_revoke_nosee_notify = 2131755564;
  public static final int new_dislike_revoke_recommend_notify = 2131755565;
  public static final int new_dislike_revoke_text = 2131755566;
  public static final int new_dislike_revoke_tucao = 2131755567;
  public static final int new_dislike_revoke_user_notify = 2131755568;
  public static final int new_dislike_show_ad_title = 2131755569;
  public static final int no_more_content = 2131755570;
  public static final int no_more_data = 2131755571;
  /**
   * no_net_and_retry_tip resumes at 2131755573 after skipping 2131755572, and the next three
   * fields continue to 2131755576. not_found_tip skips 2131755577 and lands on 2131755578.
   */
  public static final int no_net_and_retry_tip = 2131755573;
  public static final int no_net_tips = 2131755574;
  public static final int no_network_load_more_tip = 2131755575;
  public static final int no_update_version = 2131755576;
  public static final int not_found_tip = 2131755578;
  /**
   * pattern_update is at 2131755598, with 2131755599 unassigned. It is followed by twenty
   * consecutive values: 2131755600 for permission_camera_tip through 2131755619 for pic.
   */
  public static final int pattern_update = 2131755598;
  /**
   * The thirteen permission_ fields are 2131755600 to 2131755612. They are separate values from
   * the twelve REQUEST_PERMISSION_ fields further down, so one set cannot stand in for the other
   * in an equality test.
   */
  public static final int permission_camera_tip = 2131755600;
  public static final int permission_cancel = 2131755601;
  public static final int permission_contacts_tip = 2131755602;
  public static final int permission_device_id_tip = 2131755603;
  public static final int permission_go_to_settings = 2131755604;
  public static final int permission_location_tip = 2131755605;
  public static final int permission_microphone_tip = 2131755606;
  public static final int permission_multi_tip = 2131755607;
  public static final int permission_pre_tip_device_id = 2131755608;
  public static final int permission_pre_tip_location = 2131755609;
  public static final int permission_pre_title = 2131755610;
  public static final int permission_request = 2131755611;
  public static final int permission_storage_tip = 2131755612;
  public static final int pgc_follow = 2131755613;
  public static final int pgc_followed = 2131755614;
  public static final int pgc_friend = 2131755615;
  public static final int photo_error_no_camera = 2131755616;
  public static final int photo_error_no_gallery = 2131755617;
  public static final int photo_error_no_sdcard = 2131755618;
  public static final int pic = 2131755619;
  /**
   * press_block_ad at 2131755630 and profile_more at 2131755633 stand alone. The six
   * pull_to_refresh_ fields then hold 2131755636 to 2131755641 in a single run.
   */
  public static final int press_block_ad = 2131755630;
  public static final int profile_more = 2131755633;
  public static final int pull_to_refresh_from_bottom_pull_label = 2131755636;
  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131755637;
  public static final int pull_to_refresh_from_bottom_release_label = 2131755638;
  public static final int pull_to_refresh_pull_label = 2131755639;
  public static final int pull_to_refresh_refreshing_label = 2131755640;
  public static final int pull_to_refresh_release_label = 2131755641;
  /**
   * From qr_decode to retry_large_image the values are 2131755645, 2131755656, 2131755659,
   * 2131755662, 2131755663, 2131755665 and 2131755666. Only 2131755662/2131755663 and
   * 2131755665/2131755666 are adjacent.
   */
  public static final int qr_decode = 2131755645;
  public static final int reply_comment_to = 2131755656;
  public static final int report_image = 2131755659;
  public static final int report_wrong_word_dialog_msg = 2131755662;
  public static final int resend = 2131755663;
  public static final int retry = 2131755665;
  public static final int retry_large_image = 2131755666;
  /**
   * The twelve REQUEST_PERMISSION_ fields hold 2131755008 through 2131755019, the smallest values
   * in the class. Yet they are declared between retry_large_image (2131755666) and same_time_hint
   * (2131755668), so here numeric order and declaration order part. 2131755020 to 2131755022 are
   * unused before abc_action_bar_home_description.
   */
  public static final int REQUEST_PERMISSION_DENIED_DESCRIPTION = 2131755008;
  public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR = 2131755009;
  public static final int REQUEST_PERMISSION_DESCRIPT_CALENDAR_WRITE = 2131755010;
  public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131755011;
  public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131755012;
  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131755013;
  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE_SPACE = 2131755014;
  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131755015;
  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION_INFO = 2131755016;
  public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131755017;
  public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131755018;
  public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 2131755019;
  /**
   * The rising order resumes with same_time_hint at 2131755668, two above retry_large_image, with
   * 2131755667 unassigned.
   */
  public static final int same_time_hint = 2131755668;
  /**
   * save_image and save_image2 are separate values, 2131755670 and 2131755671, so a comparison
   * against one does not catch the other.
   */
  public static final int save_image = 2131755670;
  public static final int save_image2 = 2131755671;
  public static final int sdcard_no_enough_space = 2131755674;
  /**
   * The search_ and section_ fields take 2131755677 through 2131755680. The two sending fields
   * take 2131755683 and 2131755684.
   */
  public static final int search_hint = 2131755677;
  public static final int search_menu_title = 2131755678;
  public static final int section_all_comment = 2131755679;
  public static final int section_hot_comment = 2131755680;
  public static final int sending = 2131755683;
  public static final int sending_dot = 2131755684;
  /**
   * The eight smallvideo_ fields are widely spread: 2131755718, 2131755732, 2131755742,
   * 2131755746, 2131755747, 2131755771, 2131755772 and 2131755777. That is a span of 59 values
   * holding only these eight.
   */
  public static final int smallvideo_create_original_sound = 2131755718;
  public static final int smallvideo_follow_to_capture = 2131755732;
  public static final int smallvideo_mediamaker_downloading_toast = 2131755742;
  public static final int smallvideo_network_unavailable = 2131755746;
  public static final int smallvideo_no_more_content = 2131755747;
  public static final int smallvideo_text_delete = 2131755771;
  public static final int smallvideo_text_retry = 2131755772;
  public static final int smallvideo_update_content_empty = 2131755777;
  /**
   * ss_action_bury at 2131755783 starts the longest unbroken run in the class: 69 fields, one
   * value apart, ending with ss_write_comment_hint at 2131755851.
   */
  public static final int ss_action_bury = 2131755783;
  public static final int ss_action_bury_done_fmt = 2131755784;
  public static final int ss_action_bury_exist = 2131755785;
  public static final int ss_action_bury_fmt = 2131755786;
  public static final int ss_action_digg = 2131755787;
  public static final int ss_action_digg_done_fmt = 2131755788;
  public static final int ss_action_digg_exist = 2131755789;
  public static final int ss_action_digg_fmt = 2131755790;
  public static final int ss_action_repost = 2131755791;
  public static final int ss_ban_comment_hint = 2131755792;
  public static final int ss_comment_error_no_network = 2131755793;
  public static final int ss_empty_comment_hint = 2131755794;
  public static final int ss_error_api_error = 2131755795;
  public static final int ss_error_connect_timeout = 2131755796;
  public static final int ss_error_empty_content = 2131755797;
  public static final int ss_error_network_error = 2131755798;
  public static final int ss_error_network_timeout = 2131755799;
  public static final int ss_error_no_connections = 2131755800;
  public static final int ss_error_no_platform = 2131755801;
  public static final int ss_error_not_login = 2131755802;
  public static final int ss_error_server_error = 2131755803;
  public static final int ss_error_service_unavailable = 2131755804;
  public static final int ss_error_unknown = 2131755805;
  public static final int ss_have_a_rest = 2131755806;
  public static final int ss_hint = 2131755807;
  public static final int ss_hint_bury = 2131755808;
  public static final int ss_hint_digg = 2131755809;
  public static final int ss_hint_digg_self_comment = 2131755810;
  public static final int ss_hint_loading = 2131755811;
  public static final int ss_load_more_comment = 2131755812;
  public static final int ss_loading = 2131755813;
  public static final int ss_name = 2131755814;
  /**
   * The eleven ss_pname_ fields are 2131755815 to 2131755825. Each is a distinct int, so a switch
   * with one case per field compiles without duplicate-label errors.
   */
  public static final int ss_pname_douyin = 2131755815;
  public static final int ss_pname_email = 2131755816;
  public static final int ss_pname_flyme = 2131755817;
  public static final int ss_pname_huawei = 2131755818;
  public static final int ss_pname_huoshan = 2131755819;
  public static final int ss_pname_mobile = 2131755820;
  public static final int ss_pname_qzone = 2131755821;
  public static final int ss_pname_telecom = 2131755822;
  public static final int ss_pname_weibo = 2131755823;
  public static final int ss_pname_weixin = 2131755824;
  public static final int ss_pname_xiaomi = 2131755825;
  public static final int ss_post_fail = 2131755826;
  public static final int ss_post_ok = 2131755827;
  public static final int ss_retry = 2131755828;
  public static final int ss_send_fail_network_error = 2131755829;
  public static final int ss_send_fail_network_timeout = 2131755830;
  public static final int ss_send_fail_no_connection = 2131755831;
  public static final int ss_send_fail_session_expire = 2131755832;
  public static final int ss_send_fail_unknown = 2131755833;
  public static final int ss_send_success = 2131755834;
  public static final int ss_send_success_delimiter = 2131755835;
  public static final int ss_send_success_pattern = 2131755836;
  public static final int ss_show_all_comment = 2131755837;
  /**
   * The nine ss_time_ fields are declared in alphabetical order of suffix, from 2131755838 to
   * 2131755846, and their values follow that order. Comparing two of them with < or > reflects
   * only that ordering.
   */
  public static final int ss_time_before_yesterday = 2131755838;
  public static final int ss_time_day = 2131755839;
  public static final int ss_time_hour = 2131755840;
  public static final int ss_time_minute = 2131755841;
  public static final int ss_time_month = 2131755842;
  public static final int ss_time_now = 2131755843;
  public static final int ss_time_week = 2131755844;
  public static final int ss_time_year = 2131755845;
  public static final int ss_time_yesterday = 2131755846;
  public static final int ss_tip_sending = 2131755847;
  public static final int ss_title_comment_dialog = 2131755848;
  public static final int ss_title_comment_dialog_repost = 2131755849;
  public static final int ss_title_share_dialog = 2131755850;
  public static final int ss_write_comment_hint = 2131755851;
  /**
   * status_bar_notification_info_overflow is 2131755854. The stub_, sub_channel_ and subscribe_
   * fields then use 2131755856 to 2131755859.
   */
  public static final int status_bar_notification_info_overflow = 2131755854;
  public static final int stub_provider_description = 2131755856;
  public static final int stub_service_name = 2131755857;
  public static final int sub_channel_more = 2131755858;
  public static final int subscribe_count_info = 2131755859;
  /**
   * The five text_selector_ fields are 2131755864 to 2131755868. The six toast_ fields below
   * resume at 2131755887, after eighteen unused values.
   */
  public static final int text_selector_cancel = 2131755864;
  public static final int text_selector_confirm = 2131755865;
  public static final int text_selector_report = 2131755866;
  public static final int text_selector_report_correct = 2131755867;
  public static final int text_selector_write_correct = 2131755868;
  public static final int toast_download_app = 2131755887;
  public static final int toast_download_failed = 2131755888;
  public static final int toast_download_not_cached = 2131755889;
  public static final int toast_download_sdcard_unavail = 2131755890;
  public static final int toast_download_successful = 2131755891;
  public static final int toast_save_successful = 2131755892;
  /**
   * try_new_version at 2131755899 leads a run of 53 consecutive values that ends at u11_share_txt,
   * 2131755951. The 49 tt_appdownloader_ fields inside it are 2131755900 to 2131755948.
   */
  public static final int try_new_version = 2131755899;
  public static final int tt_appdownloader_button_cancel_download = 2131755900;
  public static final int tt_appdownloader_button_queue_for_wifi = 2131755901;
  public static final int tt_appdownloader_button_start_now = 2131755902;
  public static final int tt_appdownloader_download_percent = 2131755903;
  public static final int tt_appdownloader_download_remaining = 2131755904;
  public static final int tt_appdownloader_download_unknown_title = 2131755905;
  public static final int tt_appdownloader_duration_hours = 2131755906;
  public static final int tt_appdownloader_duration_minutes = 2131755907;
  public static final int tt_appdownloader_duration_seconds = 2131755908;
  public static final int tt_appdownloader_jump_unknown_source = 2131755909;
  public static final int tt_appdownloader_label_cancel = 2131755910;
  public static final int tt_appdownloader_label_cancel_directly = 2131755911;
  public static final int tt_appdownloader_label_ok = 2131755912;
  public static final int tt_appdownloader_label_reserve_wifi = 2131755913;
  public static final int tt_appdownloader_notification_download = 2131755914;
  public static final int tt_appdownloader_notification_download_complete_open = 2131755915;
  public static final int tt_appdownloader_notification_download_complete_with_install = 2131755916;
  public static final int tt_appdownloader_notification_download_complete_without_install = 2131755917;
  public static final int tt_appdownloader_notification_download_continue = 2131755918;
  public static final int tt_appdownloader_notification_download_delete = 2131755919;
  public static final int tt_appdownloader_notification_download_failed = 2131755920;
  public static final int tt_appdownloader_notification_download_install = 2131755921;
  public static final int tt_appdownloader_notification_download_open = 2131755922;
  public static final int tt_appdownloader_notification_download_pause = 2131755923;
  public static final int tt_appdownloader_notification_download_restart = 2131755924;
  public static final int tt_appdownloader_notification_download_resume = 2131755925;
  public static final int tt_appdownloader_notification_download_space_failed = 2131755926;
  public static final int tt_appdownloader_notification_download_waiting_net = 2131755927;
  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131755928;
  public static final int tt_appdownloader_notification_downloading = 2131755929;
  public static final int tt_appdownloader_notification_install_finished_open = 2131755930;
  public static final int tt_appdownloader_notification_insufficient_space_error = 2131755931;
  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131755932;
  public static final int tt_appdownloader_notification_no_internet_error = 2131755933;
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131755934;
  public static final int tt_appdownloader_notification_paused_in_background = 2131755935;
  public static final int tt_appdownloader_notification_pausing = 2131755936;
  public static final int tt_appdownloader_notification_prepare = 2131755937;
  public static final int tt_appdownloader_notification_request_btn_no = 2131755938;
  public static final int tt_appdownloader_notification_request_btn_yes = 2131755939;
  public static final int tt_appdownloader_notification_request_message = 2131755940;
  public static final int tt_appdownloader_notification_request_title = 2131755941;
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131755942;
  public static final int tt_appdownloader_resume_in_wifi = 2131755943;
  public static final int tt_appdownloader_tip = 2131755944;
  public static final int tt_appdownloader_wifi_recommended_body = 2131755945;
  public static final int tt_appdownloader_wifi_recommended_title = 2131755946;
  public static final int tt_appdownloader_wifi_required_body = 2131755947;
  public static final int tt_appdownloader_wifi_required_title = 2131755948;
  public static final int u11_comment_txt = 2131755949;
  public static final int u11_ellipsize_text = 2131755950;
  public static final int u11_share_txt = 2131755951;
  /**
   * The ugc_, ui_view_count and unavailable_ fields fill 2131755960 to 2131755968 without a gap,
   * nine fields in all.
   */
  public static final int ugc_read_num_tips = 2131755960;
  public static final int ugc_repost = 2131755961;
  public static final int ui_view_count = 2131755962;
  /**
   * ui_view_count_billion, ui_view_count_string_billion and ui_view_count_when_billion are three
   * distinct consecutive values, 2131755963 to 2131755965.
   */
  public static final int ui_view_count_billion = 2131755963;
  public static final int ui_view_count_string_billion = 2131755964;
  public static final int ui_view_count_when_billion = 2131755965;
  public static final int ui_view_count_when_million = 2131755966;
  public static final int unavailable_cpu_mode = 2131755967;
  public static final int unavailable_sdcard = 2131755968;
  /**
   * The eight user_ fields are 2131755992 to 2131755999. 2131756000, the next number, is used by
   * no field here.
   */
  public static final int user_follower_num = 2131755992;
  public static final int user_toast_block = 2131755993;
  public static final int user_toast_block_failure = 2131755994;
  public static final int user_toast_follow_failure = 2131755995;
  public static final int user_toast_has_blocked = 2131755996;
  public static final int user_toast_unblock = 2131755997;
  public static final int user_toast_unblock_failure = 2131755998;
  public static final int user_toast_unfollow_failure = 2131755999;
  /**
   * version_708 at 2131756001 is the first value above 2131756000. visitors_visit_time_in_one_day
   * follows at 2131756015, after thirteen unused values.
   */
  public static final int version_708 = 2131756001;
  public static final int visitors_visit_time_in_one_day = 2131756015;
  /**
   * voice_comment_record_tips at 2131756016 is one above the previous field. write_comment_hint
   * then jumps to 2131756023, skipping six values.
   */
  public static final int voice_comment_record_tips = 2131756016;
  /**
   * The last three fields, 2131756023 to 2131756025, hold the largest values. Across the class,
   * 467 fields share a range of 1018 values starting at 2131755008, so fewer than half the numbers
   * in that range are used here.
   */
  public static final int write_comment_hint = 2131756023;
  public static final int xigua_live_tag_right = 2131756024;
  /**
   * 2131756025 is the maximum value here and stays below Integer.MAX_VALUE (2147483647). Every
   * field is therefore a positive int, and comparing or storing one never overflows.
   */
  public static final int xigua_living_txt = 2131756025;
}
