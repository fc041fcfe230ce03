/*
 * Holds integer identifiers for two dimension resources; the private constructor prevents
 * instantiation.
 */
package com.bytedance.apm.legacy;

public final class R$dimen {
    public static final int mohist_utility_large_pad_min_height = 2131099944;
    public static final int mohist_utility_large_pad_min_width = 2131099945;

    private R$dimen() {
    }
}
