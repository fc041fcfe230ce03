/*
 * Holds three int string identifiers that match same-named constants in the sibling packages; the
 * private constructor blocks instantiation.
 */
package com.bytedance.component.silkroad.mohist.imgpreview;

public final class R$string {
    public static final int hours_ago = 2131755416;
    public static final int just_now = 2131755439;
    public static final int minutes_ago = 2131755499;
    private R$string() {
    }
}
