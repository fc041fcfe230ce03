/*
 * Gives each name a fixed int identifier in the Android resource layout 0xPPTTEEEE: the top byte
 * is the package, the next byte is the type, and the low 16 bits are the entry index. Every
 * constant here has package byte 0x7f and type byte 0x01, so only the low 16 bits tell them apart.
 * Callers hand these values to resource-loading calls and never do arithmetic on them. Each field
 * is a static final int initialised with a literal, so Java copies its value into every class that
 * reads it.
 */
package com.tt.videoimpl;

/**
 * The class holds only static constants. Because their values are inlined, a changed number
 * reaches other code only when those classes are rebuilt; until then they keep the old value.
 */
public final class R$anim {
    /**
     * Worked example of the layout: 0x7f010000 splits into package 0x7f, type 0x01 and entry
     * 0x0000. That makes this entry 0 of the type, and the next field is entry 1.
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
     * Entries run without a gap from 0x0000 up to this one at 0x000c.
     */
    public static final int action_exit = 0x7f01000c;
    /**
     * The index jumps from 0x000c to 0x001c here, skipping 15 values. Code must not assume ids are
     * consecutive, and must not step through a range from one name to reach another.
     */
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
    public static final int commonui_dailog_brightness_out = 0x7f010028;
    public static final int commonui_dialog_brightness_in = 0x7f010029;
    public static final int concern_guide_dialog_anim_in = 0x7f01002a;
    public static final int concern_guide_dialog_anim_out = 0x7f01002b;
    public static final int design_bottom_sheet_slide_in = 0x7f01002c;
    public static final int design_bottom_sheet_slide_out = 0x7f01002d;
    public static final int design_snackbar_in = 0x7f01002e;
    public static final int design_snackbar_out = 0x7f01002f;
    public static final int dialog_bottom_slide_in = 0x7f010030;
    public static final int dialog_botton_slide_out = 0x7f010031;
    /**
     * Another gap: 0x0031 is followed by 0x0034, so 0x0032 and 0x0033 belong to no name in this
     * class. Lookups by name are unaffected by such holes.
     */
    public static final int expo_easeout_interpolator = 0x7f010034;
    public static final int fade_in_100 = 0x7f010035;
    public static final int fade_out_100 = 0x7f010036;
    public static final int float_list_slide = 0x7f010037;
    public static final int forward_guide_in = 0x7f010038;
    public static final int forward_guide_out = 0x7f010039;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01003a;
    public static final int half_fade_in = 0x7f01003b;
    public static final int half_fade_in_with_bezier = 0x7f01003c;
    public static final int half_fade_out = 0x7f01003d;
    public static final int half_fade_out_with_bezier = 0x7f01003e;
    public static final int left_in = 0x7f01003f;
    public static final int left_out = 0x7f010040;
    /**
     * The index goes from 0x0040 to 0x0043 here, so a loop from left_out upward would land on ids
     * this class does not define.
     */
    public static final int mediachooser_album_hide = 0x7f010043;
    public static final int mediachooser_album_show = 0x7f010044;
    public static final int mediachooser_preview_half_fade_in = 0x7f010045;
    public static final int mediachooser_preview_half_fade_out = 0x7f010046;
    public static final int microapp_i_bottom_slide_in = 0x7f010047;
    public static final int microapp_i_bottom_slide_out = 0x7f010048;
    public static final int microapp_i_follow_dialog_anim_in = 0x7f010049;
    public static final int microapp_i_follow_dialog_anim_out = 0x7f01004a;
    public static final int microapp_i_loading_scale_in = 0x7f01004b;
    public static final int microapp_i_loading_scale_out = 0x7f01004c;
    public static final int microapp_i_loading_slide_in_right = 0x7f01004d;
    public static final int microapp_i_loading_slide_out_left = 0x7f01004e;
    /**
     * Across this class, indices rise in the same order as the alphabetical order of the names.
     * For example, microapp_i_loading_slide_out_left is 0x004e and microapp_i_no_anim is 0x004f.
     */
    public static final int microapp_i_no_anim = 0x7f01004f;
    public static final int microapp_i_slide_in_bottom = 0x7f010050;
    public static final int microapp_i_slide_in_float = 0x7f010051;
    public static final int microapp_i_slide_in_left_rtl = 0x7f010052;
    public static final int microapp_i_slide_in_no = 0x7f010053;
    public static final int microapp_i_slide_in_right = 0x7f010054;
    public static final int microapp_i_slide_in_top = 0x7f010055;
    public static final int microapp_i_slide_no_special = 0x7f010056;
    public static final int microapp_i_slide_no_special_over_23 = 0x7f010057;
    public static final int microapp_i_slide_out_left_rtl = 0x7f010058;
    public static final int microapp_i_slide_out_right = 0x7f010059;
    public static final int microapp_i_stay_out = 0x7f01005a;
    public static final int more_info_dialog_anim_in = 0x7f01005b;
    public static final int more_info_dialog_anim_out = 0x7f01005c;
    public static final int motion_timing_standard_interpolator = 0x7f01005d;
    /**
     * After 0x005d the next defined entry is 0x0061, leaving three unassigned indices (0x005e to
     * 0x0060) between motion_timing_standard_interpolator and this field.
     */
    public static final int none = 0x7f010061;
    public static final int page_stay = 0x7f010062;
    public static final int picture_fade_in = 0x7f010063;
    public static final int picture_slide_out_bottom = 0x7f010064;
    /**
     * The index skips from 0x0064 to 0x0067 here. Even neighbouring names can differ by more than
     * one, so compare ids only for equality.
     */
    public static final int quadratic_easein_interpolator = 0x7f010067;
    public static final int report_dialog_bottom_in = 0x7f010068;
    public static final int report_dialog_bottom_out = 0x7f010069;
    public static final int report_wrong_dialog_in = 0x7f01006a;
    public static final int report_wrong_dialog_out = 0x7f01006b;
    public static final int right_in = 0x7f01006c;
    public static final int right_out = 0x7f01006d;
    public static final int scale_in_normal = 0x7f01006e;
    public static final int scale_in_normal_two = 0x7f01006f;
    public static final int scale_in_with_bezier = 0x7f010070;
    public static final int scale_in_with_bezier_two = 0x7f010071;
    public static final int scale_out_normal = 0x7f010072;
    public static final int scale_out_normal_two = 0x7f010073;
    public static final int scale_out_with_bezier = 0x7f010074;
    public static final int scale_out_with_bezier_two = 0x7f010075;
    /**
     * Several names in this run end in interpolator, yet they share type byte 0x01 with every
     * other field. Nothing in the int value separates them from the rest.
     */
    public static final int sine_easeout_interpolator = 0x7f010076;
    public static final int slide_in_from_bottom_quick = 0x7f010077;
    public static final int slide_in_from_bottom_with_bezier = 0x7f010078;
    public static final int slide_in_left = 0x7f010079;
    public static final int slide_in_left_top = 0x7f01007a;
    public static final int slide_in_right = 0x7f01007b;
    public static final int slide_in_right_bottom = 0x7f01007c;
    public static final int slide_in_right_new = 0x7f01007d;
    public static final int slide_in_right_new_two = 0x7f01007e;
    public static final int slide_in_right_with_bezier = 0x7f01007f;
    public static final int slide_in_right_with_bezier_two = 0x7f010080;
    public static final int slide_out_left = 0x7f010081;
    public static final int slide_out_left_top = 0x7f010082;
    public static final int slide_out_right = 0x7f010083;
    public static final int slide_out_right_bottom = 0x7f010084;
    public static final int slide_out_right_new = 0x7f010085;
    public static final int slide_out_right_new_two = 0x7f010086;
    public static final int slide_out_right_with_bezier = 0x7f010087;
    public static final int slide_out_right_with_bezier_two = 0x7f010088;
    public static final int slide_out_to_bottom_quick = 0x7f010089;
    public static final int slide_out_to_bottom_with_bezier = 0x7f01008a;
    /**
     * The smallvideo_ entries take the consecutive indices 0x008b through 0x008f.
     */
    public static final int smallvideo_anim_music_loading = 0x7f01008b;
    public static final int smallvideo_anim_pause_icon_dismiss = 0x7f01008c;
    public static final int smallvideo_anim_pause_icon_show = 0x7f01008d;
    public static final int smallvideo_anim_topic_bottom_slide_in = 0x7f01008e;
    public static final int smallvideo_anim_topic_bottom_slide_out = 0x7f01008f;
    public static final int thumb_fade_in = 0x7f010090;
    public static final int thumb_fade_out = 0x7f010091;
    /**
     * This is the last and largest value in the class, 0x7f010092, which is entry index 0x0092.
     */
    public static final int thumb_fade_out_fake = 0x7f010092;

    /**
     * The private constructor stops anyone from creating an instance, since the class carries no
     * state beyond its static fields.
     */
    private R$anim() {
    }
}
