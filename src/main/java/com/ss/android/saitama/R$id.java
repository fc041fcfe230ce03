/*
 * Holds fixed integer view identifiers for two views; never instantiated.
 */
package com.ss.android.saitama;

public final class R$id {
    public static final int close_btn = 2131231038;
    public static final int title = 2131232553;

    private R$id() {
    }
}
