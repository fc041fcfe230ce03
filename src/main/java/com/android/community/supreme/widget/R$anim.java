/*
 * Holds a table of named int constants for animation and interpolator entries. Each name is one
 * public static final field, and the class has no instances and no behavior. Callers read a field
 * by name and pass the int on, and nothing in the class reads or changes the values. Values rise
 * strictly in declaration order, so no two fields share a value. None of them falls inside the
 * ranges used by R$animator, R$bool or R$drawable.
 */
package com.android.community.supreme.widget;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is static.
 */
public final class R$anim {

    /**
     * Private and empty, so the constants are reached only through the class name and never
     * through an instance.
     */
    private R$anim() {
    }

    /**
     * Like every field here, this is a constant variable: final, with a literal initializer. Its
     * value is copied into each reading class when that class is compiled. Changing a number here
     * leaves already compiled callers holding the old value until they are rebuilt.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    /**
     * Values need not be consecutive: the next field jumps from 2130771980 to 2130771996. Code
     * must not derive one constant from another by adding an offset.
     */
    public static final int action_exit = 2130771980;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771996;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771997;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771998;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771999;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772000;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772001;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772002;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772003;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772004;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772005;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772006;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772007;

    public static final int design_bottom_sheet_slide_in = 2130772012;

    public static final int design_bottom_sheet_slide_out = 2130772013;

    public static final int design_snackbar_in = 2130772014;

    public static final int design_snackbar_out = 2130772015;

    /**
     * Because these are compile-time constants, they can serve as switch case labels. Two fields
     * with the same value in one switch would fail to compile as duplicate labels, which the
     * strictly rising values prevent.
     */
    public static final int expo_easeout_interpolator = 2130772020;

    public static final int fragment_fast_out_extra_slow_in = 2130772026;

    public static final int half_fade_in = 2130772027;

    public static final int half_fade_in_with_bezier = 2130772028;

    public static final int half_fade_out = 2130772029;

    public static final int half_fade_out_with_bezier = 2130772030;

    public static final int mtrl_bottom_sheet_slide_in = 2130772062;

    public static final int mtrl_bottom_sheet_slide_out = 2130772063;

    public static final int mtrl_card_lowers_interpolator = 2130772064;

    public static final int page_stay = 2130772066;

    public static final int picture_fade_in = 2130772067;

    public static final int picture_slide_out_bottom = 2130772068;

    public static final int quadratic_easein_interpolator = 2130772071;

    public static final int scale_in_normal = 2130772078;

    public static final int scale_in_with_bezier = 2130772080;

    public static final int scale_out_normal = 2130772082;

    public static final int scale_out_with_bezier = 2130772084;

    public static final int sine_easeout_interpolator = 2130772086;

    public static final int slide_in_from_bottom_quick = 2130772087;

    public static final int slide_in_from_bottom_with_bezier = 2130772088;

    public static final int slide_in_left = 2130772089;

    public static final int slide_in_left_top = 2130772090;

    public static final int slide_in_right = 2130772091;

    public static final int slide_in_right_bottom = 2130772092;

    public static final int slide_in_right_new = 2130772093;

    public static final int slide_in_right_with_bezier = 2130772095;

    public static final int slide_out_left = 2130772097;

    public static final int slide_out_left_top = 2130772098;

    public static final int slide_out_right = 2130772099;

    public static final int slide_out_right_bottom = 2130772100;

    public static final int slide_out_right_new = 2130772101;

    public static final int slide_out_right_with_bezier = 2130772103;

    public static final int slide_out_to_bottom_quick = 2130772105;

    public static final int slide_out_to_bottom_with_bezier = 2130772106;
}
