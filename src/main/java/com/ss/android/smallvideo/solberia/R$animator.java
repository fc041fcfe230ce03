/*
 * Maps animator resource names to integer IDs for Android APIs that load animators by ID. All
 * values use the 0x7f02 prefix, kept apart from the 0x7f01 animation IDs.
 */
package com.ss.android.smallvideo.solberia;

public final class R$animator
{

    public static final int design_appbar_state_list_animator = 0x7f020001;
    public static final int design_fab_hide_motion_spec = 0x7f020002;
    public static final int design_fab_show_motion_spec = 0x7f020003;
    public static final int mtrl_btn_state_list_anim = 0x7f02000e;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000f;
    public static final int mtrl_chip_state_list_anim = 0x7f020011;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020017;
    public static final int mtrl_fab_show_motion_spec = 0x7f020018;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020019;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001a;

    /**
     * Empty private constructor; the class is only a holder for constants.
     */
    private R$animator()
    {
    }
}
