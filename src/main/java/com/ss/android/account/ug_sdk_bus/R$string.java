/*
 * Holds one int constant, app_name; the private constructor blocks instances.
 */
package com.ss.android.account.ug_sdk_bus;

public final class R$string {
    public static final int app_name = 2131755142;

    private R$string() {
    }
}
