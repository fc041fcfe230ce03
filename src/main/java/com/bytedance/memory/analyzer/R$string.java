/*
 * Holds static integer resource IDs for four string names in a class that cannot be instantiated.
 */
package com.bytedance.memory.analyzer;

public final class R$string {
    public static final int app_name = 2131755142;
    public static final int hours_ago = 2131755416;
    public static final int just_now = 2131755439;
    public static final int minutes_ago = 2131755499;

    private R$string() {
    }
}
