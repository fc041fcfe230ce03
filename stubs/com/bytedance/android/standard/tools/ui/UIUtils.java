// Stand-in for the vendor's standard UI tools (com.bytedance.android.standard.tools): unit
// conversion, screen size and view visibility/layout helpers, written from the app's calls.
package com.bytedance.android.standard.tools.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public class UIUtils {
    /** A layout value of -3 leaves that value unchanged. */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float dip2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setLayoutParams(View view, int width, int height) {
        updateLayout(view, width, height);
    }

    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        if (width != LAYOUT_PARAMS_KEEP_OLD) {
            lp.width = width;
        }
        if (height != LAYOUT_PARAMS_KEEP_OLD) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (left != LAYOUT_PARAMS_KEEP_OLD) {
            lp.leftMargin = left;
        }
        if (top != LAYOUT_PARAMS_KEEP_OLD) {
            lp.topMargin = top;
        }
        if (right != LAYOUT_PARAMS_KEEP_OLD) {
            lp.rightMargin = right;
        }
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }

    public static void displayToastWithIcon(Context context, int iconRes, int textRes) {
        if (context != null) {
            Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
        }
    }
}
