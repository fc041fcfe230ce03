/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager, plus a
 * layout-based check of whether it is visible. Hiding needs a window token, which comes from an
 * Activity's decor view, from a given Window's decor view, or is passed in directly. Showing
 * either toggles input forcibly or targets one view. Each call that talks to InputMethodManager
 * swallows any exception, so a wrong Context type or a detached view simply does nothing.
 */
package com.bytedance.mediachooser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardController {

    public KeyboardController() {
    }

    public static void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException, which the catch below silences.
            View decorView = ((Activity) context).getWindow().getDecorView();
            IBinder iBinder = decorView.getWindowToken();
            imm.hideSoftInputFromWindow(iBinder, 0);
        } catch (Exception exception) {

        }
    }

    public static void hideKeyboard(Context context, IBinder iBinder) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(iBinder, 0);
        } catch (Exception exception) {

        }
    }

    /**
     * Compares the view's bottom edge with the bottom of the visible window frame and takes the
     * gap as the keyboard. With density 2.0 the threshold is 200 px, so a bottom of 1920 against a
     * visible bottom of 1200 gives 720 and returns true. There is no try here, so any failure
     * propagates to the caller.
     */
    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = Math.abs(rootView.getBottom() - r.bottom);
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void showKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles rather than shows, so if input is already showing the call can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exception) {

        }
    }

    public static void showKeyboard(Context context, View targetView) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(targetView, 0);
        }
        catch (Exception exception) {
        }

    }

    public static void hideKeyboard(Context context, Window window) {
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The Context only supplies the service; the token comes from the given window, so
            // this also covers dialogs and other non-Activity windows.
            View decorView = window.getDecorView();
            IBinder iBinder = decorView.getWindowToken();
            imm.hideSoftInputFromWindow(iBinder, 0);
        } catch (Exception exception) {

        }
    }
}
