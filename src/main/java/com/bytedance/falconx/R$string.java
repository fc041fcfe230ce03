/*
 * Generated resource holder with the integer id for app_name; it cannot be instantiated.
 */
package com.bytedance.falconx;

public final class R$string {
    public static final int app_name = 2131755142;

    private R$string() {
    }
}
