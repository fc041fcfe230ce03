/*
 * Holds a flat table of named int constants that identify drawables by integer, for other code to
 * read by name. The class has no behaviour and no mutable state: every member is a static final
 * int set from a literal, and the only constructor is private, so nothing creates or changes an
 * instance. Names run in plain character order and their values strictly increase in that same
 * order, which makes every value in the table distinct.
 */
package com.bytedance.news.feedbiz;

/**
 * Declared final and holding only static members, the class serves purely as a namespace. The
 * dollar sign is an ordinary identifier character in Java, so callers write the name exactly as
 * R$drawable. Each field is a compile-time constant, so the Java compiler copies its value into
 * any class that reads it. Changing a number here therefore has no effect on already compiled
 * callers until they are recompiled too, and the constants can also serve as switch case labels.
 */
public final class R$drawable {
    /**
     * The first entry holds the lowest value in the table. From here through
     * abc_spinner_textfield_background_material the values climb by exactly one per field, from
     * 2131165227 to 2131165289, which is 63 entries in all.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165227;
    public static final int abc_action_bar_item_background_material = 2131165228;
    public static final int abc_btn_borderless_material = 2131165229;
    public static final int abc_btn_check_material = 2131165230;
    public static final int abc_btn_check_material_anim = 2131165231;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165232;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165233;
    public static final int abc_btn_colored_material = 2131165234;
    public static final int abc_btn_default_mtrl_shape = 2131165235;
    public static final int abc_btn_radio_material = 2131165236;
    public static final int abc_btn_radio_material_anim = 2131165237;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165238;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165239;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165240;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165241;
    public static final int abc_cab_background_internal_bg = 2131165242;
    public static final int abc_cab_background_top_material = 2131165243;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165244;
    public static final int abc_control_background_material = 2131165245;
    public static final int abc_dialog_material_background = 2131165246;
    public static final int abc_edit_text_material = 2131165247;
    public static final int abc_ic_ab_back_material = 2131165248;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165249;
    public static final int abc_ic_clear_material = 2131165250;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165251;
    public static final int abc_ic_go_search_api_material = 2131165252;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165253;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165254;
    public static final int abc_ic_menu_overflow_material = 2131165255;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165256;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165257;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165258;
    public static final int abc_ic_search_api_material = 2131165259;
    public static final int abc_ic_voice_search_api_material = 2131165260;
    public static final int abc_item_background_holo_dark = 2131165261;
    public static final int abc_item_background_holo_light = 2131165262;
    public static final int abc_list_divider_material = 2131165263;
    public static final int abc_list_divider_mtrl_alpha = 2131165264;
    public static final int abc_list_focused_holo = 2131165265;
    public static final int abc_list_longpressed_holo = 2131165266;
    public static final int abc_list_pressed_holo_dark = 2131165267;
    public static final int abc_list_pressed_holo_light = 2131165268;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165269;
    public static final int abc_list_selector_background_transition_holo_light = 2131165270;
    public static final int abc_list_selector_disabled_holo_dark = 2131165271;
    public static final int abc_list_selector_disabled_holo_light = 2131165272;
    public static final int abc_list_selector_holo_dark = 2131165273;
    public static final int abc_list_selector_holo_light = 2131165274;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165275;
    public static final int abc_popup_background_mtrl_mult = 2131165276;
    public static final int abc_ratingbar_indicator_material = 2131165277;
    public static final int abc_ratingbar_material = 2131165278;
    public static final int abc_ratingbar_small_material = 2131165279;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165280;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165281;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165282;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165283;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165284;
    public static final int abc_seekbar_thumb_material = 2131165285;
    public static final int abc_seekbar_tick_mark_material = 2131165286;
    public static final int abc_seekbar_track_material = 2131165287;
    public static final int abc_spinner_mtrl_am_alpha = 2131165288;
    public static final int abc_spinner_textfield_background_material = 2131165289;
    /**
     * The run of consecutive values breaks here: 2131165289 is followed by 2131165292, skipping
     * two numbers. One identifier can therefore never be derived from another by adding an offset;
     * each must be read from its own field.
     */
    public static final int abc_switch_thumb_material = 2131165292;
    public static final int abc_switch_track_mtrl_alpha = 2131165293;
    public static final int abc_tab_indicator_material = 2131165294;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165295;
    public static final int abc_text_cursor_material = 2131165296;
    /**
     * Another jump, from 2131165296 to 2131165300, so the spacing between neighbours varies from
     * entry to entry throughout the table.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165300;
    public static final int abc_textfield_default_mtrl_alpha = 2131165301;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165302;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165303;
    public static final int abc_textfield_search_material = 2131165304;
    public static final int abc_vector_test = 2131165305;
    /**
     * Entries are sorted by name in plain character order, not by natural-number or
     * case-insensitive rules. Here abc_vector_test sorts before add_all_dynamic because b precedes
     * d, and the value grows from 2131165305 to 2131165309 to match.
     */
    public static final int add_all_dynamic = 2131165309;
    public static final int all_arrow_unlike = 2131165315;
    public static final int all_arrow_unlike_press = 2131165316;
    public static final int all_arrow_unlike_selector = 2131165317;
    public static final int arrow_down_popup_textpage = 2131165327;
    public static final int arrow_unlike = 2131165328;
    public static final int arrow_up_popup_textpage = 2131165329;
    public static final int arrows_left = 2131165330;
    public static final int article_list_selector = 2131165331;
    public static final int avatar_auditing_overlay_image = 2131165335;
    public static final int avatar_change_guide = 2131165336;
    public static final int avatar_overlay_image = 2131165337;
    public static final int avatar_user_guide_bg = 2131165339;
    public static final int background_tab = 2131165345;
    public static final int bg_dialog_edit_text_input = 2131165365;
    public static final int bg_enter_user_profile = 2131165367;
    public static final int bg_full_image = 2131165376;
    /**
     * This name sorts ahead of bg_new_dislike_report_dialog because its letters compare a then i
     * where the other has i then a. Its value 2131165383 is accordingly one below the other's
     * 2131165384, and references must match the name here character for character.
     */
    public static final int bg_new_dislike_report_dailog_darkmode = 2131165383;
    public static final int bg_new_dislike_report_dialog = 2131165384;
    public static final int bg_new_dislike_write = 2131165385;
    public static final int bg_new_dislike_write_darkmode = 2131165386;
    public static final int bg_slide_hint = 2131165396;
    public static final int bg_slide_toast = 2131165397;
    public static final int bg_titlebar = 2131165404;
    public static final int btn_back = 2131165426;
    public static final int btn_back_normal = 2131165427;
    public static final int btn_back_pressed = 2131165428;
    public static final int btn_checkbox_checked_mtrl = 2131165429;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165430;
    public static final int btn_checkbox_unchecked_mtrl = 2131165431;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165432;
    public static final int btn_common = 2131165436;
    public static final int btn_common_normal = 2131165437;
    public static final int btn_common_pressed = 2131165438;
    public static final int btn_no_data_action = 2131165442;
    public static final int btn_radio_off_mtrl = 2131165443;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165444;
    public static final int btn_radio_on_mtrl = 2131165445;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165446;
    public static final int circle_loading_progressbar = 2131165455;
    public static final int clickable_background = 2131165458;
    public static final int close_popup_textpage = 2131165463;
    public static final int default_ptr_flip = 2131165521;
    public static final int default_ptr_rotate = 2131165522;
    public static final int delete_article_loading = 2131165525;
    public static final int details_slogan = 2131165536;
    public static final int details_slogan_dark = 2131165537;
    public static final int details_slogan_low = 2131165538;
    public static final int dialog_bg = 2131165539;
    public static final int dislike_content_icon = 2131165554;
    public static final int dislike_dialog_bg = 2131165555;
    public static final int dislike_dialog_darkmode_bg = 2131165556;
    public static final int dislike_item_selector = 2131165557;
    public static final int dislike_item_selector_detail = 2131165558;
    public static final int dislike_item_selector_new = 2131165559;
    public static final int dislike_item_text_red_bg = 2131165560;
    public static final int dislike_title_btn_background_selector = 2131165561;
    public static final int dislike_title_btn_background_selector_new = 2131165562;
    public static final int doneicon_popup_textpage = 2131165563;
    public static final int edit_text_dialog_cursor = 2131165573;
    /**
     * Between edit_text_dialog_cursor at 2131165573 and feed_pull_up at 2131165738 the values skip
     * 164 numbers, so fields that sit next to each other by name can be far apart in value.
     */
    public static final int feed_pull_up = 2131165738;
    public static final int follow_bg = 2131165742;
    public static final int headportrait_loading = 2131165794;
    public static final int ic_avatar_fail = 2131165815;
    public static final int ic_dislike_unfollow = 2131165849;
    public static final int ic_full_image_failed = 2131165869;
    public static final int ic_icon_dislike_reduce_simallariy = 2131165878;
    /**
     * This entry and the nine ic_icon_svg_new_dislike entries after it hold the consecutive values
     * 2131165882 through 2131165891. That run holds only because no other name falls between them
     * in sort order.
     */
    public static final int ic_icon_svg_dislike_magic_operation = 2131165882;
    public static final int ic_icon_svg_new_ad_dislike_why_show = 2131165883;
    public static final int ic_icon_svg_new_dislike_ask_arrow_left = 2131165884;
    public static final int ic_icon_svg_new_dislike_ask_arrow_right = 2131165885;
    public static final int ic_icon_svg_new_dislike_close = 2131165886;
    public static final int ic_icon_svg_new_dislike_dislike = 2131165887;
    public static final int ic_icon_svg_new_dislike_new_write = 2131165888;
    public static final int ic_icon_svg_new_dislike_no_see = 2131165889;
    public static final int ic_icon_svg_new_dislike_report = 2131165890;
    public static final int ic_icon_svg_new_dislike_shield = 2131165891;
    public static final int ic_tri_dislike = 2131166019;
    /**
     * This name follows ic_tri_dislike because an underscore has a lower character code than the
     * letter o. Its value 2131166036 is 17 above the 2131166019 of that previous entry.
     */
    public static final int icon = 2131166036;
    public static final int image_long_press_cancel_btn_bg = 2131166086;
    public static final int item_background_material = 2131166092;
    public static final int label_bg = 2131166100;
    public static final int large_image_dialog_page_number_bg = 2131166114;
    public static final int lefterbackicon_titlebar = 2131166120;
    public static final int load_no_network = 2131166156;
    public static final int loading_custom_btn_background = 2131166157;
    public static final int loading_retry_btn_background = 2131166160;
    public static final int new_load_more_img = 2131166257;
    public static final int new_notify_view_background = 2131166260;
    public static final int new_notify_view_background_no_network = 2131166261;
    public static final int no_data_btn_back = 2131166270;
    public static final int no_net_warning_icon = 2131166275;
    public static final int not_article_loading = 2131166278;
    public static final int not_blacklist_loading = 2131166279;
    public static final int not_found_loading = 2131166280;
    public static final int not_location_loading = 2131166281;
    public static final int not_network_loading = 2131166282;
    public static final int notification_action_background = 2131166284;
    public static final int notification_bg = 2131166285;
    public static final int notification_bg_low = 2131166286;
    public static final int notification_bg_low_normal = 2131166287;
    public static final int notification_bg_low_pressed = 2131166288;
    public static final int notification_bg_normal = 2131166289;
    public static final int notification_bg_normal_pressed = 2131166290;
    public static final int notification_icon_background = 2131166291;
    public static final int notification_template_icon_bg = 2131166292;
    public static final int notification_template_icon_low_bg = 2131166293;
    public static final int notification_tile_bg = 2131166294;
    public static final int notify_panel_notification_icon_bg = 2131166295;
    public static final int only_dislike_icon = 2131166298;
    public static final int plugin_loading_text = 2131166306;
    public static final int plugin_splash = 2131166307;
    public static final int progress_large_holo = 2131166321;
    public static final int refresh_loading = 2131166344;
    public static final int replace_holder = 2131166345;
    public static final int ring_android_toast = 2131166347;
    public static final int ring_android_toast_press = 2131166348;
    public static final int selector_edit_text_cancel = 2131166375;
    public static final int selector_edit_text_confirm = 2131166376;
    public static final int simple_image_holder_listpage = 2131166394;
    public static final int sliding_back_shadow = 2131166395;
    /**
     * The values jump from 2131166395 for sliding_back_shadow to 2131166526 here, another wide gap
     * between adjacent names.
     */
    public static final int spinner_76_inner_holo = 2131166526;
    public static final int spinner_76_outer_holo = 2131166527;
    public static final int ss_btn = 2131166533;
    public static final int ss_btn_normal = 2131166534;
    public static final int ss_btn_pressed = 2131166535;
    public static final int ss_btn_radio = 2131166536;
    public static final int ss_progressbar = 2131166540;
    public static final int ssxinmian3_selector = 2131166541;
    public static final int ssxinmian7_selector = 2131166542;
    /**
     * Digits compare one character at a time rather than numerically. So ssxinzi10 and ssxinzi12
     * come before ssxinzi1_selector, whose underscore sorts after any digit, and the values
     * 2131166543, 2131166544 and 2131166545 follow that same order.
     */
    public static final int ssxinzi10_selector = 2131166543;
    public static final int ssxinzi12_selector = 2131166544;
    public static final int ssxinzi1_selector = 2131166545;
    public static final int ssxinzi2_selector = 2131166546;
    public static final int ssxinzi3_selector = 2131166547;
    public static final int ssxinzi6_selector = 2131166548;
    public static final int ssxinzi8_selector = 2131166549;
    public static final int ssxinzi9_selector = 2131166550;
    public static final int status_icon = 2131166552;
    public static final int status_icon_l = 2131166553;
    public static final int svg_tiktok_avatar_top = 2131166572;
    public static final int tooltip_frame_dark = 2131166603;
    public static final int tooltip_frame_light = 2131166604;
    public static final int transparent_selector = 2131166608;
    public static final int uniform_avatar_bg = 2131166655;
    public static final int user_avatar_verify_wrapper = 2131166662;
    public static final int utility_toast_fail = 2131166665;
    public static final int utility_toast_loading = 2131166666;
    public static final int utility_toast_success = 2131166667;
    public static final int utility_toast_warning = 2131166668;
    public static final int video_dislike_content_icon = 2131166677;
    public static final int video_dislike_icon = 2131166678;
    /**
     * The last entry holds the highest value, 2131166680, which is two above video_dislike_icon.
     * Any entry added later keeps the no-duplicates rule only if it preserves both the name order
     * and the strictly increasing values.
     */
    public static final int video_only_dislike_icon = 2131166680;

    /**
     * The private, empty constructor stops other classes from creating instances, since every
     * member is static. Code inside this class could still call it, but none does.
     */
    private R$drawable() {
    }
}
