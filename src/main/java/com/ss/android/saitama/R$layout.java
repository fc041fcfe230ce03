/*
 * Holds the fixed integer resource identifier of one dialog layout.
 */
package com.ss.android.saitama;

public final class R$layout {
    public static final int dialog_tips_restar_hint = 2131427489;

    private R$layout() {
    }
}
