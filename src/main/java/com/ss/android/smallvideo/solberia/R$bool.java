/*
 * Gives integer IDs for boolean resources. Each constant is the ID to pass to a lookup such as
 * Resources.getBoolean, not the boolean value itself, so using it directly as a condition would
 * not compile.
 */
package com.ss.android.smallvideo.solberia;

public final class R$bool
{

    /**
     * IDs carry the 0x7f04 prefix and run contiguously from entry 0x0000 to 0x000b, twelve
     * constants in all.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
    public static final int default_circle_indicator_centered = 0x7f040002;
    public static final int default_circle_indicator_snap = 0x7f040003;
    public static final int default_fiv_isAnimated = 0x7f040004;
    public static final int default_fiv_isFlipped = 0x7f040005;
    public static final int default_fiv_isRotationReversed = 0x7f040006;
    public static final int default_line_indicator_centered = 0x7f040007;
    public static final int default_title_indicator_selected_bold = 0x7f040008;
    public static final int default_underline_indicator_fades = 0x7f040009;
    public static final int mohist_font_is_large_screen = 0x7f04000a;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f04000b;

    private R$bool()
    {
    }
}
