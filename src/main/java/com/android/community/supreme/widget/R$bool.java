/*
 * Holds three named int constants for boolean entries. The class is final, cannot be instantiated,
 * and has no behavior.
 */
package com.android.community.supreme.widget;

public final class R$bool {

    private R$bool() {
    }

    public static final int abc_action_bar_embed_tabs = 2130968576;

    public static final int abc_config_actionMenuItemAllCaps = 2130968577;

    public static final int mtrl_btn_textappearance_all_caps = 2130968587;
}
