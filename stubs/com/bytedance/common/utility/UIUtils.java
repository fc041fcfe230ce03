// Stand-in for the vendor's common utility SDK: view and screen helpers.
package com.bytedance.common.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

public class UIUtils {
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;
    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();

    public static class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    public static float dip2Px(Context context, float dip) {
        return dip * density(context);
    }

    public static float sp2px(Context context, float sp) {
        Resources r = context != null ? context.getResources() : Resources.getSystem();
        return sp * r.getDisplayMetrics().scaledDensity;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    private static float density(Context context) {
        Resources r = context != null ? context.getResources() : Resources.getSystem();
        return r.getDisplayMetrics().density;
    }

    public static int floatToIntBig(float value) {
        return (int) Math.ceil(value);
    }

    public static int getScreenWidth(Context context) {
        Resources r = context != null ? context.getResources() : Resources.getSystem();
        return r.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Resources r = context != null ? context.getResources() : Resources.getSystem();
        return r.getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        Resources r = context.getResources();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View v, int visibility) {
        if (v != null && v.getVisibility() != visibility) v.setVisibility(visibility);
    }

    public static boolean isViewVisible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    public static void setText(TextView tv, CharSequence text) {
        if (tv != null) tv.setText(text);
    }

    public static void clearAnimation(View v) {
        if (v != null) v.clearAnimation();
    }

    public static void updateLayout(View v, int width, int height) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        if (width != LAYOUT_PARAMS_KEEP_OLD) lp.width = width;
        if (height != LAYOUT_PARAMS_KEEP_OLD) lp.height = height;
        v.setLayoutParams(lp);
    }

    public static void updateLayoutMargin(View v, int left, int top, int right, int bottom) {
        if (v == null || !(v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        if (left != LAYOUT_PARAMS_KEEP_OLD) lp.leftMargin = left;
        if (top != LAYOUT_PARAMS_KEEP_OLD) lp.topMargin = top;
        if (right != LAYOUT_PARAMS_KEEP_OLD) lp.rightMargin = right;
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) lp.bottomMargin = bottom;
        v.setLayoutParams(lp);
    }

    public static void setTopMargin(View v, float top) {
        updateLayoutMargin(v, LAYOUT_PARAMS_KEEP_OLD, (int) top, LAYOUT_PARAMS_KEEP_OLD, LAYOUT_PARAMS_KEEP_OLD);
    }

    public static void setViewBackgroundWithPadding(View v, int resId) {
        if (v != null) setViewBackgroundWithPadding(v, v.getResources().getDrawable(resId));
    }

    public static void setViewBackgroundWithPadding(View v, Resources res, int colorId) {
        if (v == null) return;
        int l = v.getPaddingLeft(), t = v.getPaddingTop(), r = v.getPaddingRight(), b = v.getPaddingBottom();
        v.setBackgroundColor(res.getColor(colorId));
        v.setPadding(l, t, r, b);
    }

    public static void setViewBackgroundWithPadding(View v, Drawable d) {
        if (v == null) return;
        int l = v.getPaddingLeft(), t = v.getPaddingTop(), r = v.getPaddingRight(), b = v.getPaddingBottom();
        v.setBackground(d);
        v.setPadding(l, t, r, b);
    }

    public static int getIndexInParent(View v) {
        if (v == null || !(v.getParent() instanceof ViewGroup)) return -1;
        return ((ViewGroup) v.getParent()).indexOfChild(v);
    }

    public static void detachFromParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }

    public static int[] getLocationInAncestor(View child, View ancestor) {
        int[] loc = new int[2];
        View v = child;
        while (v != null && v != ancestor) {
            loc[0] += v.getLeft() - v.getScrollX();
            loc[1] += v.getTop() - v.getScrollY();
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return loc;
    }

    public static boolean isInUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void setClickListener(boolean enable, View v, View.OnClickListener listener) {
        if (v != null) v.setOnClickListener(enable ? listener : null);
    }

    public static String getDisplayCount(int count) {
        if (count < 10000) return String.valueOf(Math.max(count, 0));
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static void ellipseSingleLineStr(String text, int width, TextPaint paint, int ellipsisWidth,
                                            EllipsisMeasureResult result) {
        if (result == null) return;
        if (text == null || paint == null) {
            result.ellipsisStr = text;
            result.length = text == null ? 0 : text.length();
            return;
        }
        CharSequence s = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
        result.ellipsisStr = s.toString();
        result.length = s.length();
    }

    public static void displayToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, int resId) {
        if (context != null) displayToast(context, context.getString(resId));
    }

    public static void displayToastWithIcon(Context context, int iconId, String text) {
        displayToast(context, text);
    }

    public static void displayToastWithIcon(Context context, int iconId, int resId) {
        displayToast(context, resId);
    }
}
