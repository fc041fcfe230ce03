/*
 * Declares one constant integer resource id and blocks instantiation with a private constructor.
 */
package com.bytedance.bdturing.setting;

public final class R$string {
    public static final int app_name = 2131755142;

    private R$string() {
    }
}
