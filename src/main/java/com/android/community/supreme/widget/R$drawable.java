/*
 * Holds named int constants for drawable entries, one static final int per name, in a final class
 * that cannot be instantiated. Callers read a field by name and pass its int on; the class itself
 * never reads them. Values rise strictly in declaration order from 2131165227 to 2131166608, so
 * all are distinct and none overlaps R$anim, R$animator or R$bool. Two fields, default_ptr_flip
 * and default_ptr_rotate, are declared blank and get their values in the static initializer at the
 * end, which changes how readers see them.
 */
package com.android.community.supreme.widget;

/**
 * Final plus a private constructor make this a static-only holder. No state exists beyond the
 * fields, and none of them can change after class initialization.
 */
public final class R$drawable {

    /**
     * Private, so no instance can be created and access goes through the class name.
     */
    private R$drawable() {
    }

    /**
     * This is a constant variable, so its literal is copied into each reading class at compile
     * time, and a new number here reaches callers only after they are recompiled. It can also
     * appear in switch case labels and annotation values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165227;

    public static final int abc_action_bar_item_background_material = 2131165228;

    public static final int abc_btn_borderless_material = 2131165229;

    public static final int abc_btn_check_material = 2131165230;

    public static final int abc_btn_check_material_anim = 2131165231;

    /**
     * The _000 and _015 pairs, like the other numbered-suffix pairs below, are separate constants
     * with separate values. Nothing in this class relates one to the other.
     */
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

    public static final int abc_star_black_48dp = 2131165290;

    public static final int abc_star_half_black_48dp = 2131165291;

    public static final int abc_switch_thumb_material = 2131165292;

    public static final int abc_switch_track_mtrl_alpha = 2131165293;

    public static final int abc_tab_indicator_material = 2131165294;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165295;

    public static final int abc_text_cursor_material = 2131165296;

    public static final int abc_text_select_handle_left_mtrl = 2131165297;

    public static final int abc_text_select_handle_middle_mtrl = 2131165298;

    public static final int abc_text_select_handle_right_mtrl = 2131165299;

    public static final int abc_textfield_activated_mtrl_alpha = 2131165300;

    public static final int abc_textfield_default_mtrl_alpha = 2131165301;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165302;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165303;

    public static final int abc_textfield_search_material = 2131165304;

    public static final int abc_vector_test = 2131165305;

    /**
     * Fields are in alphabetical name order and their values ascend with them. A name inserted
     * alphabetically needs a number between its neighbours' to keep that order. The step from
     * 2131165305 to 2131165340 here also shows values are not consecutive, so none should be
     * computed from another.
     */
    public static final int avd_hide_password = 2131165340;

    public static final int avd_show_password = 2131165341;

    public static final int background_tab = 2131165345;

    public static final int bg_full_image = 2131165376;

    public static final int bg_slide_hint = 2131165396;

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

    public static final int btn_more_title_detail = 2131165441;

    public static final int btn_radio_off_mtrl = 2131165443;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131165444;

    public static final int btn_radio_on_mtrl = 2131165445;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131165446;

    public static final int clickable_background = 2131165458;

    public static final int close_popup_textpage = 2131165463;

    /**
     * This is a blank final: it is declared without an initializer and assigned once in the static
     * block below. Its declaration has no constant expression, so it is not a compile-time
     * constant. Readers load its value at run time after this class is initialized instead of
     * copying it at compile time. It cannot be used as a switch case label or annotation value.
     */
    public static final int default_ptr_flip;

    /**
     * Same blank-final form as default_ptr_flip. The static block must assign it exactly once, and
     * leaving either assignment out is a compile error.
     */
    public static final int default_ptr_rotate;

    /**
     * Literal-initialized constants resume here. Its value, 2131165523, follows the two values
     * assigned in the static block, so the ascending order holds across the blank finals too.
     */
    public static final int default_round_head = 2131165523;

    public static final int design_bottom_navigation_item_background = 2131165527;

    public static final int design_fab_background = 2131165528;

    public static final int design_ic_visibility = 2131165529;

    public static final int design_ic_visibility_off = 2131165530;

    public static final int design_password_eye = 2131165531;

    public static final int design_snackbar_background = 2131165532;

    public static final int detail_bg_titlebar = 2131165533;

    public static final int dialog_bg = 2131165539;

    public static final int doneicon_popup_textpage = 2131165563;

    public static final int ic_clock_black_24dp = 2131165824;

    public static final int ic_keyboard_black_24dp = 2131165903;

    public static final int ic_mtrl_checked_circle = 2131165942;

    public static final int ic_mtrl_chip_checked_black = 2131165943;

    public static final int ic_mtrl_chip_checked_circle = 2131165944;

    public static final int ic_mtrl_chip_close_circle = 2131165945;

    public static final int icon = 2131166036;

    public static final int large_image_dialog_page_number_bg = 2131166114;

    public static final int lefterbackicon_titlebar = 2131166120;

    public static final int lefterbackicon_titlebar_press = 2131166121;

    public static final int material_cursor_drawable = 2131166170;

    public static final int material_ic_calendar_black_24dp = 2131166171;

    public static final int material_ic_clear_black_24dp = 2131166172;

    public static final int material_ic_edit_black_24dp = 2131166173;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166174;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131166175;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131166176;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166177;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131166178;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131166179;

    public static final int mtrl_dialog_background = 2131166223;

    public static final int mtrl_dropdown_arrow = 2131166224;

    public static final int mtrl_ic_arrow_drop_down = 2131166225;

    public static final int mtrl_ic_arrow_drop_up = 2131166226;

    public static final int mtrl_ic_cancel = 2131166227;

    public static final int mtrl_ic_error = 2131166228;

    public static final int mtrl_popupmenu_background = 2131166229;

    public static final int mtrl_popupmenu_background_dark = 2131166230;

    public static final int mtrl_tabs_default_indicator = 2131166231;

    public static final int navigation_empty_icon = 2131166249;

    public static final int new_more_titlebar = 2131166258;

    public static final int new_more_titlebar_press = 2131166259;

    /**
     * notification_bg and its _low, _normal and _pressed variants are separate constants. Nothing
     * here ties a state variant to its base.
     */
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

    public static final int plugin_loading_text = 2131166306;

    public static final int plugin_splash = 2131166307;

    public static final int ring_android_toast = 2131166347;

    public static final int ring_android_toast_press = 2131166348;

    /**
     * Values keep rising past the mtrl_ and notification_ runs. The jump from 2131166395 to
     * 2131166533 at the next field is another non-consecutive step.
     */
    public static final int sliding_back_shadow = 2131166395;

    public static final int ss_btn = 2131166533;

    public static final int ss_btn_normal = 2131166534;

    public static final int ss_btn_pressed = 2131166535;

    public static final int ss_btn_radio = 2131166536;

    public static final int ss_list_divider = 2131166538;

    public static final int ss_list_selector = 2131166539;

    public static final int ss_progressbar = 2131166540;

    public static final int status_icon = 2131166552;

    public static final int status_icon_l = 2131166553;

    public static final int test_custom_background = 2131166578;

    public static final int tooltip_frame_dark = 2131166603;

    public static final int tooltip_frame_light = 2131166604;

    /**
     * transparent and transparent_selector hold the distinct values 2131166607 and 2131166608.
     * Code comparing an int to one never matches the other.
     */
    public static final int transparent = 2131166607;

    public static final int transparent_selector = 2131166608;

    static {
        // This block runs once during class initialization, so any read of default_ptr_flip or
        // default_ptr_rotate from another class sees these values, not the default 0. The order of
        // the two assignments does not matter, since neither reads the other.
        default_ptr_flip = 2131165521;
        // 2131165522 is one above default_ptr_flip and one below default_round_head, keeping the
        // class's ascending sequence.
        default_ptr_rotate = 2131165522;
    }
}
