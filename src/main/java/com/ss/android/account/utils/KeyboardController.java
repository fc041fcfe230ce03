/*
 * Shows, hides and detects the soft keyboard through the InputMethodManager system service. Hiding
 * needs a window token, taken from an Activity's or a Window's decor view or passed in directly.
 * Showing either targets a given view or toggles input. Every show and hide call swallows any
 * exception, so failures such as a context that is not an Activity pass silently. Detection
 * compares pixel positions instead of asking the input method.
 */
package com.ss.android.account.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardController {
    private static final int HEIGHT_100 = 100;

    private KeyboardController() {
    }

    /**
     * Needs an Activity context to reach its window; any other Context fails the cast, the
     * exception is swallowed, and nothing is hidden.
     */
    public static void hideKeyboard(Context context) {
        try {
            View decorView = (View)((Activity)context).getWindow().getDecorView();
            IBinder token = decorView.getWindowToken();
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            manager.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            ;
        }

    }

    // The keyboard counts as shown when the visible frame is more than 100dp above the view's bottom.
    public static boolean isKeyboardShown(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        Resources resources = view.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int viewBottom = view.getBottom();
        int visibleBottom = rect.bottom;
        // Only the size of the gap counts, because abs drops the sign. At density 2.0 the
        // threshold is 200 px: bottom 2200 and visible bottom 1300 give 900, so shown, while a 150
        // px gap gives false.
        float difference = (float)(viewBottom - visibleBottom);
        float threshold = (float)100;
        float density = displayMetrics.density;
        boolean shown;
        if (Math.abs(difference) > threshold * density) {
            shown = true;
        } else {
            shown = false;
        }

        return shown;
    }

    /**
     * Returns nothing and swallows exceptions, so callers cannot tell whether the input method
     * accepted the request.
     */
    public static void showKeyboard(Context context, View view) {
        try {
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            manager.showSoftInput(view, 0);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * The caller supplies the token directly, so no Activity cast is needed here.
     */
    public static void hideKeyboard(Context context, IBinder binder) {
        try {
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            manager.hideSoftInputFromWindow(binder, 0);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Toggles rather than shows: if the keyboard is already up, this call can hide it.
     */
    public static void showKeyboard(Context context) {
        byte flag = 2;

        try {
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            manager.toggleSoftInput(flag, flag);
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Takes the Window itself, so any Window's decor view can supply the token, not only an
     * Activity's.
     */
    public static void hideKeyboard(Context context, Window window) {
        try {
            View decorView = window.getDecorView();
            IBinder token = decorView.getWindowToken();
            InputMethodManager manager = (InputMethodManager)context.getSystemService("input_method");
            manager.hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            ;
        }

    }
}
