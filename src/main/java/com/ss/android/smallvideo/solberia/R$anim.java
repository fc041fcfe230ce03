/*
 * Holds integer identifiers for animation and interpolator resources, one public static final int
 * per resource. Code can pass a name such as R$anim.fade_in_100 to Android APIs that load
 * animations by ID instead of a raw number. The class has no state or behavior beyond these
 * constants.
 */
package com.ss.android.smallvideo.solberia;

public final class R$anim
{

    /**
     * Every value here shares the 0x7f01 prefix. In the standard Android resource ID layout, the
     * top byte 0x7f marks the application package, the next byte the resource type, and the low 16
     * bits the entry index, so abc_fade_in is entry 0 of this type.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Values rise with the entry order but are not contiguous. For example, action_exit is
     * 0x7f01000c and the next constant is 0x7f01001c, so an ID must never be computed by adding an
     * offset to another constant.
     */
    public static final int action_exit = 0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001c;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001e;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001f;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010022;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010023;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010024;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010025;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010026;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010027;
    public static final int design_bottom_sheet_slide_in = 0x7f01002c;
    public static final int design_bottom_sheet_slide_out = 0x7f01002d;
    public static final int design_snackbar_in = 0x7f01002e;
    public static final int design_snackbar_out = 0x7f01002f;
    public static final int dialog_bottom_slide_in = 0x7f010030;
    public static final int dialog_botton_slide_out = 0x7f010031;
    public static final int expo_easeout_interpolator = 0x7f010034;
    public static final int fade_in_100 = 0x7f010035;
    public static final int fade_out_100 = 0x7f010036;
    public static final int forward_guide_in = 0x7f010038;
    public static final int forward_guide_out = 0x7f010039;
    public static final int half_fade_in = 0x7f01003b;
    /**
     * Similar names still get their own IDs, as half_fade_in is 0x7f01003b and
     * half_fade_in_with_bezier is 0x7f01003c. No two constants in this class share a value, so an
     * ID maps back to exactly one name.
     */
    public static final int half_fade_in_with_bezier = 0x7f01003c;
    public static final int half_fade_out = 0x7f01003d;
    public static final int half_fade_out_with_bezier = 0x7f01003e;
    public static final int left_in = 0x7f01003f;
    public static final int left_out = 0x7f010040;
    public static final int more_info_dialog_anim_in = 0x7f01005b;
    public static final int more_info_dialog_anim_out = 0x7f01005c;
    public static final int none = 0x7f010061;
    public static final int page_stay = 0x7f010062;
    public static final int picture_fade_in = 0x7f010063;
    public static final int picture_slide_out_bottom = 0x7f010064;
    public static final int quadratic_easein_interpolator = 0x7f010067;
    public static final int report_dialog_bottom_in = 0x7f010068;
    public static final int report_dialog_bottom_out = 0x7f010069;
    public static final int report_wrong_dialog_in = 0x7f01006a;
    public static final int report_wrong_dialog_out = 0x7f01006b;
    public static final int right_in = 0x7f01006c;
    public static final int right_out = 0x7f01006d;
    /**
     * These are compile-time constants, so javac copies their values into every class that reads
     * them. Changing a value here without recompiling those classes leaves them using the old ID.
     */
    public static final int scale_in_normal = 0x7f01006e;
    public static final int scale_in_with_bezier = 0x7f010070;
    public static final int scale_out_normal = 0x7f010072;
    public static final int scale_out_with_bezier = 0x7f010074;
    public static final int sine_easeout_interpolator = 0x7f010076;
    public static final int slide_in_from_bottom_quick = 0x7f010077;
    public static final int slide_in_from_bottom_with_bezier = 0x7f010078;
    public static final int slide_in_left = 0x7f010079;
    public static final int slide_in_left_top = 0x7f01007a;
    public static final int slide_in_right = 0x7f01007b;
    public static final int slide_in_right_bottom = 0x7f01007c;
    public static final int slide_in_right_new = 0x7f01007d;
    public static final int slide_in_right_with_bezier = 0x7f01007f;
    public static final int slide_out_left = 0x7f010081;
    public static final int slide_out_left_top = 0x7f010082;
    public static final int slide_out_right = 0x7f010083;
    public static final int slide_out_right_bottom = 0x7f010084;
    public static final int slide_out_right_new = 0x7f010085;
    public static final int slide_out_right_with_bezier = 0x7f010087;
    public static final int slide_out_to_bottom_quick = 0x7f010089;
    public static final int slide_out_to_bottom_with_bezier = 0x7f01008a;
    public static final int thumb_fade_in = 0x7f010090;
    public static final int thumb_fade_out = 0x7f010091;
    public static final int thumb_fade_out_fake = 0x7f010092;

    /**
     * Private and empty so the class cannot be instantiated; it exists only to group the
     * constants.
     */
    private R$anim()
    {
    }
}
