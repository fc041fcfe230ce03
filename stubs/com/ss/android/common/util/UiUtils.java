// Stand-in for the vendor's common SDK: UI helpers (the night-mode image filter).
package com.ss.android.common.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class UiUtils {
    /** Halves each RGB channel and keeps alpha, as the app's night-mode images do. */
    private static final ColorFilter NIGHT_COLOR_FILTER = new ColorMatrixColorFilter(new float[]{
            0.5f, 0, 0, 0, 0,
            0, 0.5f, 0, 0, 0,
            0, 0, 0.5f, 0, 0,
            0, 0, 0, 1, 0});

    public static ColorFilter getNightColorFilter() {
        return NIGHT_COLOR_FILTER;
    }
}
