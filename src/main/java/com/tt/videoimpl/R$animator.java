/*
 * Maps names to int identifiers with package byte 0x7f and type byte 0x02, in the same 0xPPTTEEEE
 * layout as the other identifier classes here. Indices start at 0x0001 rather than 0.
 */
package com.tt.videoimpl;

public final class R$animator {
    public static final int design_appbar_state_list_animator = 0x7f020001;
    public static final int design_fab_hide_motion_spec = 0x7f020002;
    public static final int design_fab_show_motion_spec = 0x7f020003;
    public static final int fragment_close_enter = 0x7f020004;
    public static final int fragment_close_exit = 0x7f020005;
    public static final int fragment_fade_enter = 0x7f020006;
    public static final int fragment_fade_exit = 0x7f020007;
    public static final int fragment_open_enter = 0x7f020008;
    public static final int fragment_open_exit = 0x7f020009;
    /**
     * The index jumps from 0x0009 to 0x000e here, so 0x000a through 0x000d are unused in this
     * class.
     */
    public static final int mtrl_btn_state_list_anim = 0x7f02000e;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000f;
    public static final int mtrl_chip_state_list_anim = 0x7f020011;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020017;
    public static final int mtrl_fab_show_motion_spec = 0x7f020018;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020019;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001a;

    /**
     * Private so that the class is never instantiated.
     */
    private R$animator() {
    }
}
