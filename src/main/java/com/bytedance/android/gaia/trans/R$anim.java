/*
 * Holds integer resource identifiers for the animation and interpolator resources used by the gaia
 * transition code. Four fields get their values directly in the declaration and are therefore
 * compile-time constant variables. Referencing code may copy those values in at build time, and
 * they can serve as switch case labels. The other fields are blank finals set in the static
 * initializer, so they are not constant expressions. Their values are read from this class when it
 * is initialized, and they cannot be used as case labels.
 */
package com.bytedance.android.gaia.trans;

public final class R$anim {
    /**
     * Constant variable: code referencing it may hold a copy of this value, so changing it here
     * reaches that code only after recompiling it.
     */
    public static final int expo_easeout_interpolator = 2130772020;
    public static final int fade_in_100;
    /**
     * Blank final, legal only because the static initializer below assigns it exactly once before
     * the class is used.
     */
    public static final int fade_out_100;
    public static final int float_list_slide;
    public static final int half_fade_in;
    public static final int half_fade_in_with_bezier;
    public static final int half_fade_out;
    public static final int half_fade_out_with_bezier;
    public static final int motion_timing_standard_interpolator = 2130772061;
    public static final int page_stay;
    public static final int picture_fade_in;
    public static final int picture_slide_out_bottom;
    public static final int quadratic_easein_interpolator = 2130772071;
    public static final int scale_in_normal;
    public static final int scale_in_normal_two;
    public static final int scale_in_with_bezier;
    public static final int scale_in_with_bezier_two;
    public static final int scale_out_normal;
    public static final int scale_out_normal_two;
    public static final int scale_out_with_bezier;
    public static final int scale_out_with_bezier_two;
    public static final int sine_easeout_interpolator = 2130772086;
    public static final int slide_in_from_bottom_quick;
    public static final int slide_in_from_bottom_with_bezier;
    public static final int slide_in_left;
    public static final int slide_in_left_top;
    public static final int slide_in_right;
    public static final int slide_in_right_bottom;
    public static final int slide_in_right_new;
    public static final int slide_in_right_new_two;
    public static final int slide_in_right_with_bezier;
    public static final int slide_in_right_with_bezier_two;
    public static final int slide_out_left;
    public static final int slide_out_left_top;
    public static final int slide_out_right;
    public static final int slide_out_right_bottom;
    public static final int slide_out_right_new;
    public static final int slide_out_right_new_two;
    public static final int slide_out_right_with_bezier;
    public static final int slide_out_right_with_bezier_two;
    public static final int slide_out_to_bottom_quick;
    public static final int slide_out_to_bottom_with_bezier;

    static {
        // Each blank final must be assigned here exactly once; missing one or assigning one twice
        // is a compile error.
        fade_in_100 = 2130772021;
        fade_out_100 = 2130772022;
        float_list_slide = 2130772023;
        half_fade_in = 2130772027;
        half_fade_in_with_bezier = 2130772028;
        half_fade_out = 2130772029;
        half_fade_out_with_bezier = 2130772030;
        page_stay = 2130772066;
        picture_fade_in = 2130772067;
        picture_slide_out_bottom = 2130772068;
        scale_in_normal = 2130772078;
        scale_in_normal_two = 2130772079;
        scale_in_with_bezier = 2130772080;
        scale_in_with_bezier_two = 2130772081;
        scale_out_normal = 2130772082;
        scale_out_normal_two = 2130772083;
        scale_out_with_bezier = 2130772084;
        scale_out_with_bezier_two = 2130772085;
        slide_in_from_bottom_quick = 2130772087;
        slide_in_from_bottom_with_bezier = 2130772088;
        slide_in_left = 2130772089;
        slide_in_left_top = 2130772090;
        slide_in_right = 2130772091;
        slide_in_right_bottom = 2130772092;
        slide_in_right_new = 2130772093;
        slide_in_right_new_two = 2130772094;
        slide_in_right_with_bezier = 2130772095;
        slide_in_right_with_bezier_two = 2130772096;
        slide_out_left = 2130772097;
        slide_out_left_top = 2130772098;
        slide_out_right = 2130772099;
        slide_out_right_bottom = 2130772100;
        slide_out_right_new = 2130772101;
        slide_out_right_new_two = 2130772102;
        slide_out_right_with_bezier = 2130772103;
        slide_out_right_with_bezier_two = 2130772104;
        slide_out_to_bottom_quick = 2130772105;
        slide_out_to_bottom_with_bezier = 2130772106;
    }

    /**
     * Private constructor: the class only carries static constants and cannot be instantiated.
     */
    private R$anim() {
    }
}
