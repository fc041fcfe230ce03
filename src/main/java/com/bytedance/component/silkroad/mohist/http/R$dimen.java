/*
 * Holds two int identifiers for dimension entries; the private constructor blocks instantiation.
 */
package com.bytedance.component.silkroad.mohist.http;

public final class R$dimen {
    public static final int mohist_utility_large_pad_min_height = 2131099944;
    public static final int mohist_utility_large_pad_min_width = 2131099945;
    private R$dimen() {
    }
}
