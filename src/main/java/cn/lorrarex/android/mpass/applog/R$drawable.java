/*
 * Holds one int constant per drawable name, grouped by name prefix and sorted alphabetically, with
 * each value larger than the one before it. The class is a pure lookup table with no methods and
 * no mutable state, and it cannot be instantiated, so callers only read its static fields. Every
 * value shares the leading hex digits 0x7f07, and only the low digits tell entries apart. Each
 * field is a compile-time constant, so any class that reads one gets the number copied into its
 * own code, and a changed value here only reaches callers once they are rebuilt.
 */
package cn.lorrarex.android.mpass.applog;

/**
 * Declared final with a private constructor so it can be neither subclassed nor created; its
 * fields are reached only through the class name, for example R$drawable.abc_btn_check_material.
 */
public final class R$drawable {
    /**
     * The abc_ names run contiguously from 0x7f07002b to 0x7f070079, one step apart:
     * abc_ab_share_pack_mtrl_alpha is 0x7f07002b and the next entry is 0x7f07002c. Names must stay
     * unique, since two fields with one name will not compile, while two fields holding the same
     * value would compile without complaint.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002b;
    public static final int abc_action_bar_item_background_material = 0x7f07002c;
    public static final int abc_btn_borderless_material = 0x7f07002d;
    public static final int abc_btn_check_material = 0x7f07002e;
    public static final int abc_btn_check_material_anim = 0x7f07002f;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070030;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070031;
    public static final int abc_btn_colored_material = 0x7f070032;
    public static final int abc_btn_default_mtrl_shape = 0x7f070033;
    public static final int abc_btn_radio_material = 0x7f070034;
    public static final int abc_btn_radio_material_anim = 0x7f070035;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070036;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070037;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070038;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070039;
    public static final int abc_cab_background_internal_bg = 0x7f07003a;
    public static final int abc_cab_background_top_material = 0x7f07003b;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003c;
    public static final int abc_control_background_material = 0x7f07003d;
    public static final int abc_dialog_material_background = 0x7f07003e;
    public static final int abc_edit_text_material = 0x7f07003f;
    public static final int abc_ic_ab_back_material = 0x7f070040;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070041;
    public static final int abc_ic_clear_material = 0x7f070042;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070043;
    public static final int abc_ic_go_search_api_material = 0x7f070044;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070045;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070046;
    public static final int abc_ic_menu_overflow_material = 0x7f070047;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070048;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070049;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07004a;
    public static final int abc_ic_search_api_material = 0x7f07004b;
    public static final int abc_ic_voice_search_api_material = 0x7f07004c;
    public static final int abc_item_background_holo_dark = 0x7f07004d;
    public static final int abc_item_background_holo_light = 0x7f07004e;
    public static final int abc_list_divider_material = 0x7f07004f;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070050;
    public static final int abc_list_focused_holo = 0x7f070051;
    public static final int abc_list_longpressed_holo = 0x7f070052;
    public static final int abc_list_pressed_holo_dark = 0x7f070053;
    public static final int abc_list_pressed_holo_light = 0x7f070054;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070055;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070056;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070057;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070058;
    public static final int abc_list_selector_holo_dark = 0x7f070059;
    public static final int abc_list_selector_holo_light = 0x7f07005a;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005b;
    public static final int abc_popup_background_mtrl_mult = 0x7f07005c;
    public static final int abc_ratingbar_indicator_material = 0x7f07005d;
    public static final int abc_ratingbar_material = 0x7f07005e;
    public static final int abc_ratingbar_small_material = 0x7f07005f;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070060;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070061;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070062;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070063;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070064;
    public static final int abc_seekbar_thumb_material = 0x7f070065;
    public static final int abc_seekbar_tick_mark_material = 0x7f070066;
    public static final int abc_seekbar_track_material = 0x7f070067;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070068;
    public static final int abc_spinner_textfield_background_material = 0x7f070069;
    public static final int abc_star_black_48dp = 0x7f07006a;
    public static final int abc_star_half_black_48dp = 0x7f07006b;
    public static final int abc_switch_thumb_material = 0x7f07006c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07006d;
    public static final int abc_tab_indicator_material = 0x7f07006e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006f;
    public static final int abc_text_cursor_material = 0x7f070070;
    public static final int abc_text_select_handle_left_mtrl = 0x7f070071;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f070072;
    public static final int abc_text_select_handle_right_mtrl = 0x7f070073;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070074;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070075;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070076;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070077;
    public static final int abc_textfield_search_material = 0x7f070078;
    public static final int abc_vector_test = 0x7f070079;
    /**
     * The values jump here: abc_vector_test is 0x7f070079 and avd_hide_password is 0x7f07009c, a
     * difference of 0x23, or 35, so 34 numbers in between are not declared in this class. Code
     * must not compute an identifier by adding an offset to a neighbour's value, because such gaps
     * make the result land on an undeclared number.
     */
    public static final int avd_hide_password = 0x7f07009c;
    public static final int avd_show_password = 0x7f07009d;
    /**
     * The checkbox entries come as two static states and two transitions between them, numbered
     * 0x7f0700f5 through 0x7f0700f8 in the alphabetical order of their names.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0700f5;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700f6;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0700f7;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700f8;
    /**
     * The radio button set repeats the checkbox pattern of two states plus two transitions, at
     * 0x7f070103 through 0x7f070106.
     */
    public static final int btn_radio_off_mtrl = 0x7f070103;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070104;
    public static final int btn_radio_on_mtrl = 0x7f070105;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070106;
    /**
     * The six design_ entries follow one another with no gaps, from 0x7f070157 to 0x7f07015c.
     */
    public static final int design_bottom_navigation_item_background = 0x7f070157;
    public static final int design_fab_background = 0x7f070158;
    public static final int design_ic_visibility = 0x7f070159;
    public static final int design_ic_visibility_off = 0x7f07015a;
    public static final int design_password_eye = 0x7f07015b;
    public static final int design_snackbar_background = 0x7f07015c;
    /**
     * The ic_ entries are sparse: 0x7f070280 and 0x7f0702cf sit 79 apart, while the four ic_mtrl_
     * names that follow are consecutive from 0x7f0702f6.
     */
    public static final int ic_clock_black_24dp = 0x7f070280;
    public static final int ic_keyboard_black_24dp = 0x7f0702cf;
    public static final int ic_mtrl_checked_circle = 0x7f0702f6;
    public static final int ic_mtrl_chip_checked_black = 0x7f0702f7;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0702f8;
    public static final int ic_mtrl_chip_close_circle = 0x7f0702f9;
    /**
     * The material_ entries form a consecutive run of ten values, 0x7f0703da to 0x7f0703e3
     * inclusive.
     */
    public static final int material_cursor_drawable = 0x7f0703da;
    public static final int material_ic_calendar_black_24dp = 0x7f0703db;
    public static final int material_ic_clear_black_24dp = 0x7f0703dc;
    public static final int material_ic_edit_black_24dp = 0x7f0703dd;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0703de;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0703df;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0703e0;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0703e1;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0703e2;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0703e3;
    /**
     * The mtrl_ identifiers run from 0x7f07040f to 0x7f070417, nine values with no gap, matching
     * the nine fields declared for that prefix.
     */
    public static final int mtrl_dialog_background = 0x7f07040f;
    public static final int mtrl_dropdown_arrow = 0x7f070410;
    public static final int mtrl_ic_arrow_drop_down = 0x7f070411;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070412;
    public static final int mtrl_ic_cancel = 0x7f070413;
    public static final int mtrl_ic_error = 0x7f070414;
    public static final int mtrl_popupmenu_background = 0x7f070415;
    public static final int mtrl_popupmenu_background_dark = 0x7f070416;
    public static final int mtrl_tabs_default_indicator = 0x7f070417;
    public static final int navigation_empty_icon = 0x7f070429;
    /**
     * The twelve notification and notify names occupy 0x7f07044c to 0x7f070457 without a gap, so
     * their order here matches their numeric order.
     */
    public static final int notification_action_background = 0x7f07044c;
    public static final int notification_bg = 0x7f07044d;
    public static final int notification_bg_low = 0x7f07044e;
    public static final int notification_bg_low_normal = 0x7f07044f;
    public static final int notification_bg_low_pressed = 0x7f070450;
    public static final int notification_bg_normal = 0x7f070451;
    public static final int notification_bg_normal_pressed = 0x7f070452;
    public static final int notification_icon_background = 0x7f070453;
    public static final int notification_template_icon_bg = 0x7f070454;
    public static final int notification_template_icon_low_bg = 0x7f070455;
    public static final int notification_tile_bg = 0x7f070456;
    public static final int notify_panel_notification_icon_bg = 0x7f070457;
    /**
     * test_custom_background at 0x7f070572 is the only test_ entry; it is a plain constant like
     * the rest, and nothing in this class restricts where it is used.
     */
    public static final int test_custom_background = 0x7f070572;
    /**
     * The two tooltip frames are adjacent values, with dark at 0x7f07058b and light one higher,
     * and they close the table as its largest identifiers.
     */
    public static final int tooltip_frame_dark = 0x7f07058b;
    public static final int tooltip_frame_light = 0x7f07058c;

    /**
     * Private and empty so that no instance is ever made; every member is static, so an instance
     * would carry nothing.
     */
    private R$drawable() {
    }
}
