/*
 * Holds several hundred named int values and no logic: a caller reads a field by name and gets a
 * fixed number. Of the 646 fields, 612 get their value in the declaration and so are compile-time
 * constants. The other 34 are declared without a value and are set once in the static initializer
 * at the end, so they are ordinary static fields read at run time. Across both kinds, values rise
 * in the same order as the names sort by character code, and no two fields share a value.
 */
package com.ss.android.ugc.detail;

/**
 * The class is final and its only constructor is private, so it works purely as a namespace: it
 * cannot be subclassed or instantiated, and every member is a public static final int. Each field
 * whose declaration carries a literal is a constant variable in Java terms. The compiler copies
 * that number into every class that names the field, so editing a value here has no effect on
 * callers compiled earlier until they are rebuilt. Reading such a field also does not trigger
 * initialization of this class.
 */
public final class R$string {
    /**
     * This is the lowest value in the class, 2131755008. Upper-case names come first because
     * upper-case letters have smaller character codes than lower-case ones: 'R' is 82 while 'a' is
     * 97. The twelve upper-case fields therefore hold the consecutive values 2131755008 through
     * 2131755019, one per line, before any lower-case name appears.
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
     * The numbering continues without a break from the upper-case block, with 2131755019 followed
     * by 2131755020. Upper- and lower-case names therefore share one sequence rather than separate
     * ranges. These a_ names sort ahead of the abc_ names below because the underscore (95) has a
     * smaller code than 'b' (98) at the second character.
     */
    public static final int a_dns = 2131755020;
    public static final int a_trans_connect = 2131755021;
    public static final int a_trans_first_packet = 2131755022;
    /**
     * The abc_ names fill 2131755023 through 2131755049 with no hole: 2131755049 − 2131755023 + 1
     * = 27 fields on 27 consecutive values. Order inside the run still follows character codes.
     * For example, abc_activity_chooser_view_see_all precedes
     * abc_activitychooserview_choose_application because '_' (95) sorts before 'c' (99) at the
     * first place they differ.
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
     * This is the first gap in the numbering. The field above holds 2131755049 and this one holds
     * 2131755053, so 2131755050, 2131755051 and 2131755052 belong to no field in this class,
     * static block included. The rising order holds across the gap.
     */
    public static final int achieve = 2131755053;
    public static final int action_increase = 2131755054;
    public static final int action_mz_unfavor = 2131755055;
    public static final int activeHours = 2131755056;
    public static final int ad_err = 2131755057;
    /**
     * Sixteen values, 2131755058 through 2131755073, lie unused between ad_err and this field
     * (2131755074 − 2131755057 − 1 = 16). Gaps like this do not break the ordering rule, which
     * only requires each later name to carry a larger number.
     */
    public static final int all_reply = 2131755074;
    public static final int already_bury_text = 2131755075;
    public static final int already_bury_text_new = 2131755076;
    public static final int already_digg_text = 2131755077;
    /**
     * This is a much wider gap: 2131755078 through 2131755140 are held by no field, which is
     * 2131755141 − 2131755077 − 1 = 63 values. From here to appbar_scrolling_view_behavior the
     * values run on consecutively again.
     */
    public static final int api_string = 2131755141;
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
    public static final int appbar_scrolling_view_behavior = 2131755159;
    public static final int appid = 2131755160;
    public static final int audio_codec_id = 2131755161;
    public static final int audio_device_open = 2131755162;
    public static final int audio_device_opened = 2131755163;
    public static final int audio_length = 2131755164;
    public static final int auth = 2131755165;
    public static final int avatar = 2131755166;
    /**
     * 2131755167 is skipped between avatar (2131755166) and this field (2131755168). The longer
     * name still comes second because avatar is a prefix of avatar_living_txt, and a prefix sorts
     * before any longer name that starts with it.
     */
    public static final int avatar_living_txt = 2131755168;
    public static final int back = 2131755169;
    public static final int bash_enable = 2131755170;
    public static final int bitrate = 2131755171;
    public static final int bottom_sheet_behavior = 2131755172;
    public static final int buffer_accu_t = 2131755179;
    public static final int buffer_type = 2131755180;
    public static final int bury_text = 2131755181;
    /**
     * The previous field ends at 2131755181 and this one is 2131755191. The value just below it,
     * 2131755190, belongs to the field cancel, which has no initializer and is assigned in the
     * static block. Because "cancel" is a prefix of "cancel_share", it sorts first. That matches
     * its smaller number and shows that the static-block fields slot into the same name-to-value
     * order as these declarations.
     */
    public static final int cancel_share = 2131755191;
    public static final int character_counter_content_description = 2131755193;
    public static final int character_counter_pattern = 2131755195;
    public static final int clock_diff = 2131755200;
    public static final int codec_type = 2131755203;
    /**
     * The comemnt_ spelling is part of the field names and has to be written exactly this way to
     * reach them. It sorts before comment because 'e' (101) is smaller than 'm' (109) at the
     * fourth character. Its three values, 2131755204 to 2131755206, sit just below comment at
     * 2131755207.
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
     * 2131755215 is unused between comment_coterie_tips (2131755214) and this field (2131755216).
     * From this line through comment_write_hint the values run on without further holes: 61 fields
     * on 2131755216 through 2131755276.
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
    public static final int comment_detail_like_count_empty = 2131755227;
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
     * Single-value holes become frequent here. 2131755277 lies between comment_write_hint and this
     * field, and 2131755279 between this field and confirm at 2131755280. Each named field is
     * still strictly larger than the one before it, so no two names in the class resolve to the
     * same number.
     */
    public static final int concerned_in_parenthese = 2131755278;
    public static final int confirm = 2131755280;
    public static final int container_fps = 2131755283;
    public static final int content_deleted = 2131755284;
    public static final int content_description_post_at = 2131755285;
    public static final int content_description_post_emoji = 2131755286;
    public static final int content_description_post_image = 2131755287;
    public static final int content_description_post_topic = 2131755288;
    /**
     * Three values, 2131755289 to 2131755291, are held by no field between
     * content_description_post_topic and this one. The two coterie_ fields then take 2131755292
     * and 2131755293 in name order.
     */
    public static final int coterie_delete_reason = 2131755292;
    public static final int coterie_delete_success = 2131755293;
    public static final int current_resolution = 2131755295;
    public static final int current_volume = 2131755296;
    public static final int dash_abr = 2131755298;
    public static final int dataloader_enable = 2131755299;
    public static final int decode_first_audio_frame = 2131755300;
    public static final int decode_first_video_frame = 2131755301;
    public static final int description = 2131755305;
    public static final int detail_reply_too_long = 2131755306;
    public static final int detail_write_comment = 2131755307;
    public static final int dialog_info_content = 2131755308;
    public static final int digg_anonymous_hint = 2131755309;
    public static final int digg_count_format = 2131755311;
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
    public static final int dns = 2131755327;
    public static final int dns_info = 2131755328;
    public static final int dns_type = 2131755329;
    public static final int download_immediately = 2131755330;
    public static final int drop_count = 2131755332;
    public static final int duration = 2131755333;
    public static final int dynamic_ype = 2131755334;
    public static final int ellipsis_tips = 2131755335;
    public static final int emoji_common_titile = 2131755336;
    public static final int emoji_delete_btn = 2131755337;
    /**
     * endTime is compared against emoji_delete_btn at the second character, where 'n' (110)
     * follows 'm' (109). Its capital T never enters the comparison, and it lands at 2131755340,
     * after 2131755337. The values 2131755338 and 2131755339 belong to no field.
     */
    public static final int endTime = 2131755340;
    public static final int expired = 2131755343;
    public static final int extra_info = 2131755345;
    public static final int fab_transformation_scrim_behavior = 2131755346;
    public static final int fab_transformation_sheet_behavior = 2131755347;
    public static final int feed_go_on_pull = 2131755349;
    public static final int feed_go_on_pull_tip = 2131755350;
    public static final int feed_release_to_load = 2131755351;
    public static final int first_frame_t = 2131755356;
    public static final int footer_empty_comment_hint = 2131755357;
    public static final int footer_fold_load_more_comment = 2131755358;
    public static final int footer_load_more_comment = 2131755359;
    public static final int footer_loading = 2131755360;
    public static final int footer_no_comment_hint = 2131755361;
    public static final int footer_not_network_tip = 2131755362;
    public static final int footer_not_network_toast = 2131755363;
    public static final int footer_show_all_comment = 2131755364;
    public static final int footer_show_all_reply = 2131755365;
    public static final int forbid_p2p = 2131755366;
    public static final int format_type = 2131755372;
    public static final int forward_count_format = 2131755373;
    public static final int friend_in_parenthese = 2131755374;
    public static final int geo_dlg_allow = 2131755375;
    public static final int geo_dlg_disallow = 2131755376;
    public static final int geo_dlg_message = 2131755377;
    public static final int geo_dlg_title = 2131755378;
    public static final int height = 2131755382;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755383;
    public static final int hijack = 2131755384;
    public static final int hijack_retry_dns = 2131755385;
    /**
     * This is the largest jump in this part of the class: 2131755386 through 2131755411, 26
     * values, separate hijack_retry_dns (2131755385) from this field (2131755412). The ordering
     * rule still holds because 'o' in "horizontal" follows 'i' in "hijack".
     */
    public static final int horizontal_large_image_overlay = 2131755412;
    public static final int hotsoon_tab_count_string_kilometer = 2131755413;
    public static final int hotsoon_tab_count_string_metre = 2131755414;
    public static final int hotsoon_tab_count_when_kilometer = 2131755415;
    public static final int hours_ago = 2131755416;
    public static final int image_loaded_failure = 2131755418;
    public static final int internal_ip = 2131755427;
    public static final int is_mute = 2131755431;
    public static final int just_now = 2131755439;
    public static final int key_external_derectory_device_parameter = 2131755440;
    public static final int label_back = 2131755441;
    public static final int label_load_more_article = 2131755444;
    /**
     * The label_ fields leave 2131755445 through 2131755448 open between label_load_more_article
     * (2131755444) and this one (2131755449). The static block assigns 2131755447 and 2131755448
     * to label_pull_to_refresh_pull and label_pull_to_refresh_release, whose names sort between
     * these two. Only 2131755445 and 2131755446 are held by nothing.
     */
    public static final int label_retry = 2131755449;
    public static final int large_image_overlay = 2131755450;
    public static final int layout = 2131755451;
    public static final int license = 2131755454;
    /**
     * licenseVersion follows license because the shorter name is a prefix of the longer one and
     * sorts first. The pair takes the adjacent values 2131755454 and 2131755455.
     */
    public static final int licenseVersion = 2131755455;
    public static final int load_more_article = 2131755456;
    public static final int load_more_article_close_recommend = 2131755457;
    public static final int load_state = 2131755458;
    public static final int loaded_progress = 2131755459;
    public static final int loading_article_label = 2131755460;
    public static final int loading_more_new_data_label = 2131755462;
    public static final int loading_net_error_tips = 2131755463;
    public static final int loading_net_slow_tips = 2131755464;
    public static final int loading_tips = 2131755465;
    public static final int log_stored_in = 2131755466;
    public static final int main_title_follow = 2131755467;
    public static final int main_title_follow_cancel = 2131755468;
    public static final int main_title_followed = 2131755469;
    /**
     * Seventeen values, 2131755470 through 2131755486, are unused between main_title_followed
     * (2131755469) and this field (2131755487). The gaps that follow are smaller, ending with a
     * 35-value hole before net_client at 2131755541.
     */
    public static final int mdl_info = 2131755487;
    public static final int medium = 2131755496;
    public static final int minutes_ago = 2131755499;
    public static final int modules = 2131755500;
    public static final int more = 2131755501;
    public static final int mtrl_chip_close_icon_content_description = 2131755505;
    public static final int net_client = 2131755541;
    public static final int network_error = 2131755542;
    public static final int network_fake_tip = 2131755544;
    public static final int network_offline = 2131755545;
    public static final int network_unavailable = 2131755546;
    /**
     * The new_dislike_ names form an unbroken run of 25 fields on 2131755547 through 2131755571.
     * Inside it, the sub-prefixes dialog_, index_, nosee_, report_, revoke_ and show_ follow one
     * another by their first differing character.
     */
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
    public static final int no_net_and_retry_tip = 2131755573;
    public static final int no_net_tips = 2131755574;
    public static final int no_network_load_more_tip = 2131755575;
    public static final int no_update_version = 2131755576;
    public static final int not_dash = 2131755577;
    public static final int not_found_tip = 2131755578;
    public static final int not_support = 2131755581;
    public static final int option_check_normal = 2131755588;
    public static final int outpt_fps = 2131755590;
    public static final int p2p_type = 2131755591;
    public static final int password_toggle_content_description = 2131755593;
    public static final int path_password_eye = 2131755594;
    public static final int path_password_eye_mask_strike_through = 2131755595;
    public static final int path_password_eye_mask_visible = 2131755596;
    public static final int path_password_strike_through = 2131755597;
    public static final int pattern_update = 2131755598;
    public static final int pc = 2131755599;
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
    public static final int pkgName = 2131755620;
    public static final int play_time = 2131755621;
    public static final int playback_state = 2131755622;
    public static final int playing_url = 2131755623;
    public static final int praise_dialog_complaint = 2131755625;
    public static final int praise_dialog_praise = 2131755626;
    public static final int praise_dialog_tips = 2131755627;
    public static final int praise_dialog_title = 2131755628;
    public static final int prepared = 2131755629;
    public static final int press_block_ad = 2131755630;
    public static final int profile_more = 2131755633;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131755636;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131755637;
    public static final int pull_to_refresh_from_bottom_release_label = 2131755638;
    public static final int pull_to_refresh_pull_label = 2131755639;
    public static final int pull_to_refresh_refreshing_label = 2131755640;
    public static final int pull_to_refresh_release_label = 2131755641;
    public static final int push_notification_channel_name = 2131755644;
    public static final int qr_decode = 2131755645;
    public static final int receive_first_audio_frame = 2131755648;
    public static final int receive_first_video_frame = 2131755649;
    public static final int record_logcat = 2131755650;
    public static final int render_type = 2131755655;
    public static final int reply_comment_to = 2131755656;
    public static final int report_image = 2131755659;
    public static final int report_wrong_word_dialog_msg = 2131755662;
    public static final int resend = 2131755663;
    public static final int retry = 2131755665;
    public static final int retry_large_image = 2131755666;
    public static final int reuse_socket = 2131755667;
    public static final int same_time_hint = 2131755668;
    public static final int save_image = 2131755670;
    /**
     * save_image2 sorts after save_image because the shorter name is its prefix, and it receives
     * the next value, 2131755671. The digit does not affect the ordering against any other field
     * here.
     */
    public static final int save_image2 = 2131755671;
    public static final int sdcard_no_enough_space = 2131755674;
    public static final int sdk_version = 2131755675;
    public static final int search_hint = 2131755677;
    public static final int search_menu_title = 2131755678;
    public static final int section_all_comment = 2131755679;
    public static final int section_hot_comment = 2131755680;
    public static final int sending = 2131755683;
    public static final int sending_dot = 2131755684;
    /**
     * The field above, sending_dot, holds 2131755684, while this first declared smallvideo_ field
     * holds 2131755691. Of the values between, 2131755686 through 2131755690 go to
     * smallvideo_action_detail_* and smallvideo_action_favor in the static block, since "action_d"
     * and "action_f" sort before "action_m". Only 2131755685 is held by nothing.
     */
    public static final int smallvideo_action_mz_unfavor = 2131755691;
    public static final int smallvideo_ad_playable_go_detail = 2131755692;
    public static final int smallvideo_ad_playable_right_btn = 2131755693;
    public static final int smallvideo_ad_playable_subtitle = 2131755694;
    public static final int smallvideo_album_same_style = 2131755695;
    public static final int smallvideo_app_lite_page_header_permission = 2131755696;
    public static final int smallvideo_app_lite_page_header_privacy = 2131755697;
    public static final int smallvideo_appad_download_now = 2131755698;
    public static final int smallvideo_appad_downloading = 2131755699;
    public static final int smallvideo_appad_install = 2131755700;
    public static final int smallvideo_appad_open = 2131755701;
    public static final int smallvideo_appad_pause = 2131755702;
    public static final int smallvideo_appad_pausing = 2131755703;
    public static final int smallvideo_appad_restart_download = 2131755704;
    public static final int smallvideo_appad_resume_download = 2131755705;
    public static final int smallvideo_button_cancel = 2131755706;
    /**
     * Between smallvideo_button_cancel (2131755706) and this field (2131755709), the static block
     * assigns 2131755707 to smallvideo_comment_hint_sofa and 2131755708 to
     * smallvideo_comment_lable. That matches the character order "comment_h" < "comment_l" <
     * "comment_p".
     */
    public static final int smallvideo_comment_publish = 2131755709;
    public static final int smallvideo_content_description_avatar = 2131755711;
    public static final int smallvideo_content_description_close = 2131755713;
    public static final int smallvideo_content_description_more = 2131755715;
    public static final int smallvideo_content_description_search = 2131755716;
    public static final int smallvideo_content_exit_landscape = 2131755717;
    public static final int smallvideo_detail_menu_share = 2131755720;
    public static final int smallvideo_detail_real_name = 2131755721;
    /**
     * The five values 2131755722 through 2131755726 before this one go to static-block fields:
     * smallvideo_detail_write_comment, smallvideo_digg_lable, smallvideo_dislike_video_success and
     * smallvideo_download_manage_toast. 2131755723 is held by no field. After it, 2131755728 goes
     * to smallvideo_expand.
     */
    public static final int smallvideo_download_text_open_app = 2131755727;
    public static final int smallvideo_follow_to_capture = 2131755732;
    public static final int smallvideo_free_flow_hint = 2131755733;
    public static final int smallvideo_horizontal_slide_video_hint = 2131755734;
    public static final int smallvideo_i_support = 2131755735;
    public static final int smallvideo_know_more = 2131755736;
    public static final int smallvideo_live_end_tip_tv = 2131755737;
    public static final int smallvideo_live_tip_tv = 2131755738;
    public static final int smallvideo_mediamaker_downloading_toast = 2131755742;
    public static final int smallvideo_medium = 2131755743;
    public static final int smallvideo_no_more_content = 2131755747;
    public static final int smallvideo_no_wifi_negative = 2131755749;
    public static final int smallvideo_no_wifi_positive = 2131755750;
    public static final int smallvideo_no_wifi_title = 2131755751;
    public static final int smallvideo_refreshing = 2131755760;
    public static final int smallvideo_release_label = 2131755761;
    public static final int smallvideo_retry_des = 2131755762;
    public static final int smallvideo_search_hint = 2131755764;
    public static final int smallvideo_slide_profile_left_hint = 2131755767;
    public static final int smallvideo_slide_profile_vertical_hint = 2131755768;
    public static final int smallvideo_ss_loading = 2131755769;
    public static final int smallvideo_swipe_guide_left_tip = 2131755770;
    public static final int smallvideo_text_delete = 2131755771;
    public static final int smallvideo_text_retry = 2131755772;
    public static final int smallvideo_text_video_load_error = 2131755773;
    public static final int smallvideo_text_video_retry = 2131755774;
    public static final int smallvideo_update_content_empty = 2131755777;
    public static final int source_type = 2131755782;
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
     * The ss_pname_ fields take eleven consecutive values, 2131755815 through 2131755825. They are
     * ordered only by the text after the shared prefix, with no further grouping.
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
     * startTime comes before start_logging because at the sixth character 'T' (84) has a smaller
     * code than '_' (95). The two take 2131755852 and 2131755853 in that order.
     */
    public static final int startTime = 2131755852;
    public static final int start_logging = 2131755853;
    public static final int status_bar_notification_info_overflow = 2131755854;
    public static final int stop_record_logcat = 2131755855;
    public static final int stub_provider_description = 2131755856;
    public static final int stub_service_name = 2131755857;
    public static final int sub_channel_more = 2131755858;
    public static final int subscribe_count_info = 2131755859;
    public static final int text_selector_cancel = 2131755864;
    public static final int text_selector_confirm = 2131755865;
    public static final int text_selector_report = 2131755866;
    public static final int text_selector_report_correct = 2131755867;
    public static final int text_selector_write_correct = 2131755868;
    /**
     * Eighteen values, 2131755869 through 2131755886, are unused between
     * text_selector_write_correct (2131755868) and this field (2131755887).
     */
    public static final int toast_download_app = 2131755887;
    public static final int toast_download_failed = 2131755888;
    public static final int toast_download_not_cached = 2131755889;
    public static final int toast_download_sdcard_unavail = 2131755890;
    public static final int toast_download_successful = 2131755891;
    public static final int toast_save_successful = 2131755892;
    public static final int trans_connect = 2131755897;
    public static final int trans_first_packet = 2131755898;
    public static final int try_new_version = 2131755899;
    /**
     * The tt_appdownloader_ names run through 2131755948 without a hole. That is 49 fields on 49
     * values (2131755948 − 2131755900 + 1), ordered first by their button_, download_, duration_,
     * jump_, label_, notification_, resume_, tip and wifi_ sub-prefixes.
     */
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
    public static final int ugc_read_num_tips = 2131755960;
    public static final int ugc_repost = 2131755961;
    public static final int ui_view_count = 2131755962;
    public static final int ui_view_count_billion = 2131755963;
    public static final int ui_view_count_string_billion = 2131755964;
    public static final int ui_view_count_when_billion = 2131755965;
    public static final int ui_view_count_when_million = 2131755966;
    public static final int unavailable_cpu_mode = 2131755967;
    public static final int unavailable_sdcard = 2131755968;
    public static final int user_follower_num = 2131755992;
    public static final int user_toast_block = 2131755993;
    public static final int user_toast_block_failure = 2131755994;
    public static final int user_toast_follow_failure = 2131755995;
    public static final int user_toast_has_blocked = 2131755996;
    public static final int user_toast_unblock = 2131755997;
    public static final int user_toast_unblock_failure = 2131755998;
    public static final int user_toast_unfollow_failure = 2131755999;
    /**
     * The values cross from 2131755999 on the line above to 2131756000 here. The ordering is
     * numeric, so the sequence still rises even though the trailing digits reset.
     */
    public static final int vd_err = 2131756000;
    public static final int version_708 = 2131756001;
    public static final int video_codec_id = 2131756002;
    public static final int video_device_open = 2131756003;
    public static final int video_device_opened = 2131756004;
    public static final int video_id = 2131756005;
    public static final int video_length = 2131756006;
    public static final int video_model = 2131756010;
    public static final int visitors_visit_time_in_one_day = 2131756015;
    public static final int voice_comment_record_tips = 2131756016;
    public static final int vpls = 2131756017;
    public static final int vr_err = 2131756018;
    public static final int vv_time = 2131756019;
    public static final int watched_duration = 2131756020;
    public static final int width = 2131756022;
    public static final int write_comment_hint = 2131756023;
    public static final int xigua_live_tag_right = 2131756024;
    /**
     * This is the highest value in the class, 2131756025. The whole set spans 2131756025 −
     * 2131755008 = 1017, which is 1018 possible values, of which 646 are held by a field.
     */
    public static final int xigua_living_txt = 2131756025;
    /**
     * From here on, fields are declared without a value, so each is a blank final that the static
     * block must assign exactly once. Unlike the fields above, these are not constant expressions.
     * The compiler does not copy their numbers into other classes, they cannot serve as switch
     * case labels, and the first read of any of them runs this class's static initializer.
     */
    public static final int cancel;
    public static final int label_pull_to_refresh_pull;
    public static final int label_pull_to_refresh_release;
    public static final int smallvideo_action_detail_favor_fail;
    public static final int smallvideo_action_detail_favor_success;
    public static final int smallvideo_action_detail_unfavor_fail;
    public static final int smallvideo_action_detail_unfavor_success;
    public static final int smallvideo_action_favor;
    public static final int smallvideo_comment_hint_sofa;
    public static final int smallvideo_comment_lable;
    public static final int smallvideo_content_description_already_digg;
    public static final int smallvideo_content_description_cancel_digg;
    public static final int smallvideo_content_description_digg;
    public static final int smallvideo_create_original_sound;
    public static final int smallvideo_delete_video_success;
    public static final int smallvideo_detail_write_comment;
    public static final int smallvideo_digg_lable;
    public static final int smallvideo_dislike_video_success;
    public static final int smallvideo_download_manage_toast;
    public static final int smallvideo_expand;
    public static final int smallvideo_loadmore_hint;
    public static final int smallvideo_loadmore_hint_on_recommend_switch_closed;
    public static final int smallvideo_media_can_not_op;
    public static final int smallvideo_network_alert_shortvideo;
    public static final int smallvideo_network_unavailable;
    public static final int smallvideo_no_network_try_later;
    public static final int smallvideo_not_network_tip;
    public static final int smallvideo_open_web_page;
    public static final int smallvideo_quickplay_default_name;
    public static final int smallvideo_search;
    public static final int smallvideo_slide_comment_hint;
    public static final int smallvideo_video_play_failed;
    public static final int ss_error_unknown;
    /**
     * These 34 blank finals, from cancel to this one, are declared in name order. The static block
     * assigns them in the same order, and each value fills a hole left in the declared sequence.
     */
    public static final int toutiao_video_half_width_space;

    /**
     * No code in the class calls this constructor, so no instance ever exists and every field is
     * reached through the class name.
     */
    private R$string() {
    }

    static {
        // The static initializer runs once, when the class is initialized. Java requires each
        // blank final above to be definitely assigned here exactly once: dropping an assignment or
        // assigning a field twice stops compilation. Every value set here falls in a gap of the
        // declared sequence, for example 2131755190 between 2131755181 and 2131755191.
        cancel = 2131755190;
        label_pull_to_refresh_pull = 2131755447;
        label_pull_to_refresh_release = 2131755448;
        smallvideo_action_detail_favor_fail = 2131755686;
        smallvideo_action_detail_favor_success = 2131755687;
        smallvideo_action_detail_unfavor_fail = 2131755688;
        smallvideo_action_detail_unfavor_success = 2131755689;
        smallvideo_action_favor = 2131755690;
        smallvideo_comment_hint_sofa = 2131755707;
        smallvideo_comment_lable = 2131755708;
        smallvideo_content_description_already_digg = 2131755710;
        smallvideo_content_description_cancel_digg = 2131755712;
        smallvideo_content_description_digg = 2131755714;
        smallvideo_create_original_sound = 2131755718;
        smallvideo_delete_video_success = 2131755719;
        smallvideo_detail_write_comment = 2131755722;
        smallvideo_digg_lable = 2131755724;
        smallvideo_dislike_video_success = 2131755725;
        smallvideo_download_manage_toast = 2131755726;
        // 2131755728 sits between smallvideo_download_text_open_app (2131755727) and
        // smallvideo_follow_to_capture (2131755732). That follows the name order "download" <
        // "expand" < "follow", and the values 2131755729 through 2131755731 stay unused.
        smallvideo_expand = 2131755728;
        smallvideo_loadmore_hint = 2131755739;
        smallvideo_loadmore_hint_on_recommend_switch_closed = 2131755740;
        smallvideo_media_can_not_op = 2131755741;
        smallvideo_network_alert_shortvideo = 2131755744;
        // 2131755746 and the next assignment, 2131755748, fall on either side of
        // smallvideo_no_more_content (2131755747). The name order "network_u" < "no_m" < "no_n"
        // puts them exactly there.
        smallvideo_network_unavailable = 2131755746;
        smallvideo_no_network_try_later = 2131755748;
        smallvideo_not_network_tip = 2131755753;
        smallvideo_open_web_page = 2131755754;
        smallvideo_quickplay_default_name = 2131755759;
        smallvideo_search = 2131755763;
        smallvideo_slide_comment_hint = 2131755766;
        smallvideo_video_play_failed = 2131755778;
        // 2131755805 fills the single hole between ss_error_service_unavailable (2131755804) and
        // ss_have_a_rest (2131755806). "unknown" follows "service" under the same character-code
        // order.
        ss_error_unknown = 2131755805;
        // The last assignment, 2131755896, lies between toast_save_successful (2131755892) and
        // trans_connect (2131755897). That matches where this field's name sorts between those
        // two: after "toa" and before "tr".
        toutiao_video_half_width_space = 2131755896;
    }
}
