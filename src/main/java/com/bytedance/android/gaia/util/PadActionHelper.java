package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tablet ("pad") layout helpers: detection, orientation, screen size and the side margins and
 * backgrounds that centre phone layouts on a large screen.
 */
public class PadActionHelper {

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static boolean isPad(Context context) {
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isOrientationPortrait(Context context) {
        return context == null || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Phones stay portrait; pads follow the sensor. */
    public static void setOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.setRequestedOrientation(isPad(activity)
                    ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException ignored) {
            // translucent activities may not fix their orientation
        }
    }

    public static void updateRotation(Activity activity) {
        setOrientation(activity);
    }

    public static int getScreenWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    /** The width of the screen's shorter side, whatever the orientation. */
    public static int getScreenAbsWidthPx(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * On a pad in landscape, gives the view side margins of 1/divisor of the screen width each;
     * otherwise clears them.
     */
    public static void setViewMargin(View view, int orientation, int divisor) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || divisor <= 0) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int margin = isPad(view.getContext()) && orientation == Configuration.ORIENTATION_LANDSCAPE
                ? getScreenWidthPx(view.getContext()) / divisor : 0;
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    public static void setGrayBackground(View view) {
        if (view != null && isPad(view.getContext())) {
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
    }

    public static void setWhiteBackground(View view) {
        if (view != null && isPad(view.getContext())) {
            view.setBackgroundColor(Color.WHITE);
        }
    }
}
