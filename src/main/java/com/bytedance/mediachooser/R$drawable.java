/*
 * Holds one int constant per drawable resource name, 222 in all, so code can name a drawable by
 * field instead of by raw number. The class has no state and no methods; it is final and its only
 * constructor is private, so it is used only through static field reads. Field names are in ASCII
 * lexicographic order and, checked pair by pair, each value is strictly greater than the one above
 * it, so name order and value order agree. Every field is a static final int with a literal
 * initializer, so Java treats each as a compile-time constant and copies its value into any class
 * that reads it.
 */
package com.bytedance.mediachooser;

/**
 * Because each value is a compile-time constant, it can be used as a case label in a switch, and
 * no two values are equal, so such a switch never has duplicate labels. Since readers hold a
 * copied value, changing a number here has no effect on classes compiled against the old number
 * until they are compiled again.
 */
public final class R$drawable {
    /**
     * Smallest value in the class, 2131165227; the largest, video_time_length_bg, is 2131166684,
     * so all 222 values fall within a span of 1457, well below Integer.MAX_VALUE of 2147483647. A
     * value of 0 or any negative int matches no field here, so it can never be confused with one
     * of these drawables.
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
     * Values are not contiguous: abc_spinner_textfield_background_material above is 2131165289 and
     * this one is 2131165292, so 2131165290 and 2131165291 belong to no field. Adding an offset to
     * a neighbor's value to reach another drawable can therefore produce a number that matches
     * nothing; refer to the field itself.
     */
    public static final int abc_switch_thumb_material = 2131165292;
    public static final int abc_switch_track_mtrl_alpha = 2131165293;
    public static final int abc_tab_indicator_material = 2131165294;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165295;
    public static final int abc_text_cursor_material = 2131165296;
    /**
     * Another gap: abc_text_cursor_material is 2131165296 and this is 2131165300, leaving three
     * numbers with no field. A constant inserted here in name order keeps name order and value
     * order in step only if its value lies inside this gap.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165300;
    public static final int abc_textfield_default_mtrl_alpha = 2131165301;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165302;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165303;
    public static final int abc_textfield_search_material = 2131165304;
    public static final int abc_vector_test = 2131165305;
    /**
     * The abc_ names end at abc_vector_test, 2131165305; from this line on the prefix changes, and
     * the value jumps by 14 to 2131165319.
     */
    public static final int anim_right = 2131165319;
    public static final int anim_right_large = 2131165320;
    public static final int avd_hide_password = 2131165340;
    public static final int avd_show_password = 2131165341;
    public static final int background_veimage_edit_tips = 2131165347;
    public static final int bg_commit_btn = 2131165354;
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
    public static final int btn_no_data_action = 2131165442;
    public static final int btn_radio_off_mtrl = 2131165443;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165444;
    public static final int btn_radio_on_mtrl = 2131165445;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165446;
    public static final int camera_icon = 2131165452;
    public static final int clear_icon = 2131165457;
    public static final int clickable_background = 2131165458;
    public static final int close_popup_textpage = 2131165463;
    public static final int close_svg = 2131165464;
    public static final int confirm_dialog_white_bg = 2131165503;
    public static final int current = 2131165514;
    public static final int cut_frame_fat = 2131165515;
    public static final int cut_frame_thin = 2131165516;
    public static final int default_image_publisher = 2131165520;
    public static final int delete_article_loading = 2131165525;
    public static final int delete_history = 2131165526;
    public static final int design_bottom_navigation_item_background = 2131165527;
    public static final int design_fab_background = 2131165528;
    public static final int design_ic_visibility = 2131165529;
    public static final int design_ic_visibility_off = 2131165530;
    public static final int design_password_eye = 2131165531;
    public static final int design_snackbar_background = 2131165532;
    public static final int drop_down = 2131165570;
    public static final int drop_up = 2131165571;
    /**
     * drop_up is 2131165571 and this is 2131165742, a step of 171, the widest between any two
     * neighboring fields in the class.
     */
    public static final int follow_bg = 2131165742;
    /**
     * Steps vary widely in size: follow_bg at 2131165742 to fullplay at 2131165775 is 33, while
     * fullplay_press follows at 2131165776, a step of 1.
     */
    public static final int fullplay = 2131165775;
    public static final int fullplay_press = 2131165776;
    public static final int ic_drop = 2131165851;
    public static final int ic_drop_down = 2131165852;
    public static final int ic_drop_up = 2131165853;
    public static final int ic_indicator = 2131165896;
    public static final int ic_mtrl_chip_checked_black = 2131165943;
    public static final int ic_mtrl_chip_checked_circle = 2131165944;
    public static final int ic_mtrl_chip_close_circle = 2131165945;
    public static final int ic_none_image_search_result = 2131165957;
    /**
     * The step from ic_none_image_search_result, 2131165957, to this value, 2131166024, is 67;
     * name order and value order still agree across it.
     */
    public static final int ic_ve_edit_down_triangle = 2131166024;
    public static final int ic_ve_image_edit = 2131166025;
    public static final int legal_gallery_cancel_icon = 2131166122;
    public static final int legal_gallery_divider_height = 2131166123;
    public static final int legal_gallery_divider_width = 2131166124;
    public static final int legal_gallery_search = 2131166125;
    public static final int legal_gallery_search_icon = 2131166126;
    public static final int loading_dialog_loading_bg = 2131166158;
    /**
     * The mc_ names are kept as written; the eight constants from here through
     * mc_loading_dialog_loading run from 2131166180 to 2131166187 with no gap.
     */
    public static final int mc_cut_expansion = 2131166180;
    public static final int mc_cut_image_bottom_mask = 2131166181;
    public static final int mc_cut_image_bottom_mask2 = 2131166182;
    public static final int mc_cut_image_top_mask = 2131166183;
    public static final int mc_cut_shrink = 2131166184;
    public static final int mc_ic_cut_pic = 2131166185;
    public static final int mc_loading_dialog_bg = 2131166186;
    public static final int mc_loading_dialog_loading = 2131166187;
    /**
     * media_chooser_ names sort before the mediachooser_ names below because the underscore, ASCII
     * 95, comes before the letter c, ASCII 99; values follow the same order, 2131166188 through
     * 2131166192 here, then 2131166195 onward.
     */
    public static final int media_chooser_bg_slide_hint = 2131166188;
    public static final int media_chooser_close_black = 2131166189;
    public static final int media_chooser_progress_large_holo = 2131166190;
    public static final int media_chooser_spinner_76_inner_holo = 2131166191;
    public static final int media_chooser_spinner_76_outer_holo = 2131166192;
    /**
     * 2131166193 and 2131166194 lie between the media_chooser_ and mediachooser_ blocks and match
     * no field.
     */
    public static final int mediachooser_bg_album_list = 2131166195;
    public static final int mediachooser_check = 2131166196;
    public static final int mediachooser_checkbox_anim_bg = 2131166197;
    public static final int mediachooser_choose_circle30 = 2131166198;
    public static final int mediachooser_close_svg_white = 2131166199;
    public static final int mediachooser_ic_close_svg = 2131166200;
    public static final int mediachooser_ic_delete_release_ic_ma = 2131166201;
    public static final int mediachooser_ic_photo_selected = 2131166202;
    public static final int mediachooser_ic_photo_selected_large = 2131166203;
    public static final int mediachooser_image_on_masked = 2131166204;
    public static final int mediachooser_image_under_masked = 2131166205;
    public static final int mediachooser_leftbackbutton_titlebar_photo_preview = 2131166206;
    public static final int mediachooser_leftbackbutton_titlebar_photo_preview_normal = 2131166207;
    public static final int mediachooser_leftbackbutton_titlebar_photo_preview_pressed = 2131166208;
    public static final int mediachooser_media_choose_bg = 2131166209;
    public static final int mediachooser_media_video_play_fullscreen = 2131166210;
    public static final int mediachooser_preview_close = 2131166211;
    public static final int mediachooser_preview_delete_release = 2131166212;
    public static final int mediachooser_select_item_border = 2131166213;
    public static final int mediachooser_select_ok_album_numeral = 2131166214;
    public static final int mediachooser_top_bar_background = 2131166215;
    public static final int mtrl_tabs_default_indicator = 2131166231;
    public static final int navigation_empty_icon = 2131166249;
    public static final int no_drop_up = 2131166271;
    public static final int not_article_loading = 2131166278;
    public static final int not_blacklist_loading = 2131166279;
    public static final int not_found_loading = 2131166280;
    public static final int not_location_loading = 2131166281;
    public static final int not_network_loading = 2131166282;
    public static final int notices_for_legal_gallery_dialog_bg = 2131166283;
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
    public static final int picturepreview_loading = 2131166303;
    public static final int playicon_video_textpage = 2131166305;
    public static final int popupwindow_search = 2131166309;
    public static final int rectangle_switch_cut_mode = 2131166339;
    public static final int replace_holder = 2131166345;
    public static final int search_history_delete_icon = 2131166355;
    public static final int search_item_delete = 2131166357;
    public static final int select_album = 2131166371;
    public static final int select_ok_album = 2131166372;
    public static final int select_ok_preview = 2131166373;
    public static final int select_preview_none = 2131166374;
    /**
     * The step into this block from select_preview_none, 2131166374, is 167, the second widest in
     * the class after the one before follow_bg.
     */
    public static final int ssxinmian3_selector = 2131166541;
    public static final int ssxinmian7_selector = 2131166542;
    /**
     * ssxinzi10_selector and ssxinzi12_selector sort before ssxinzi1_selector because the digits 0
     * and 2, ASCII 48 and 50, come before the underscore, ASCII 95; their values 2131166543 and
     * 2131166544 come before 2131166545 in the same order.
     */
    public static final int ssxinzi10_selector = 2131166543;
    public static final int ssxinzi12_selector = 2131166544;
    public static final int ssxinzi1_selector = 2131166545;
    public static final int ssxinzi2_selector = 2131166546;
    public static final int ssxinzi3_selector = 2131166547;
    public static final int ssxinzi6_selector = 2131166548;
    public static final int ssxinzi8_selector = 2131166549;
    public static final int ssxinzi9_selector = 2131166550;
    /**
     * From select_album through here the values stay strictly increasing: ssxinzi9_selector is
     * 2131166550 and this is 2131166603, a step of 53.
     */
    public static final int tooltip_frame_dark = 2131166603;
    public static final int tooltip_frame_light = 2131166604;
    public static final int transparent = 2131166607;
    public static final int tv_image_loading = 2131166628;
    public static final int tv_loaded_all_image = 2131166629;
    public static final int utility_toast_fail = 2131166665;
    public static final int utility_toast_loading = 2131166666;
    public static final int utility_toast_success = 2131166667;
    public static final int utility_toast_warning = 2131166668;
    public static final int video_icon = 2131166679;
    /**
     * Largest value, 2131166684; a constant that sorts after this name needs a greater value to
     * keep name order and value order in step.
     */
    public static final int video_time_length_bg = 2131166684;

    /**
     * Private and empty, so no code outside this class can create an instance; with the class also
     * final, the constants above are reached only as static fields.
     */
    private R$drawable() {}
}
