package com.ss.android.uiview;

/** Auto-generated resource ID references. */
public final class R$bool {
    private R$bool() {}
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040001;
    /**
     * Unlike the literal-initialized fields around them, these three are read at run time. They
     * therefore cannot serve as switch case labels and are never inlined into callers.
     */
    public static final int default_fiv_isAnimated;
    public static final int default_fiv_isFlipped;
    public static final int default_fiv_isRotationReversed;
    public static final int mohist_font_is_large_screen = 0x7f04000a;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        default_fiv_isAnimated = 0x7f040004;
        default_fiv_isFlipped = 0x7f040005;
        default_fiv_isRotationReversed = 0x7f040006;
    }
  }
