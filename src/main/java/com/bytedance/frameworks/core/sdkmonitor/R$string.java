/*
 * Holds a generated Android string resource id, and the private constructor stops instances.
 */
package com.bytedance.frameworks.core.sdkmonitor;

public final class R$string {
    public static final int app_name = 2131755142;

    private R$string() {
    }
}
