package com.ss.android.ad.utils;

import android.content.Context;

/** Unit conversion for the ad and view code. */
public class UIUtils {
    /** dp to pixels at the display's density (not rounded). */
    public static float dip2Px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
