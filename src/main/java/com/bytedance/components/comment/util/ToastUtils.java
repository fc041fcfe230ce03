/*
 * Shows and cancels toasts through a single shared BaseToast, doing all toast work on the main
 * thread so callers may use it from any thread. Every overload ends in showToastWithDuration,
 * which posts a runnable that cancels the previous toast, then builds a new one, centers it, sets
 * an optional icon and shows it. Posts run in order, so a cancel() issued after a show runs after
 * that show.
 */
package com.bytedance.components.comment.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ss.android.common.ui.view.BaseToast;

public class ToastUtils {
    /**
     * Only the main-thread runnables read or write this field, so the order of posting decides
     * which toast is current.
     */
    private static BaseToast mToast;
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Default duration for the resource-id and icon overloads, passed straight to
     * BaseToast.makeText in place of the Toast.LENGTH_ constants.
     */
    private static final int LENGTH_WITH_ICON = 2500;

    private ToastUtils() {

    }

    public static void cancel() {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
            }
        });
    }

    public static void showLongToast(Context context, @StringRes int text) {
        if (context == null) {
            return;
        }
        String message = "";
        // An id of zero or below gives an empty message instead of a resource lookup.
        if (text > 0) {
            message = context.getString(text);
        }
        showLongToast(context, message);
    }

    public static void showLongToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, @StringRes int text) {
        // Passing iconId 0 still routes through the icon overload, so a plain resource toast gets
        // LENGTH_WITH_ICON rather than LENGTH_SHORT.
        showToast(context, text, 0);
    }

    public static void showToast(Context context, @StringRes int text, @DrawableRes int iconId) {
        showToast(context, text, iconId, LENGTH_WITH_ICON);
    }

    public static void showToast(Context context, @StringRes int text, @DrawableRes int iconId,
                                 int duration) {
        if (context == null) {
            return;
        }

        String message = "";
        if (text > 0) {
            message = context.getString(text);
        }

        Drawable iconDrawable = null;
        // An id of zero or below leaves the icon null, and setIcon then receives null.
        if (iconId > 0) {
            iconDrawable = context.getResources().getDrawable(iconId);
        }

        showToastWithDuration(context, message, iconDrawable, duration);
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, Drawable iconDrawable) {
        showToastWithDuration(context, text, iconDrawable, LENGTH_WITH_ICON);
    }

    public static void showToastWithDuration(final Context context, final String text, final int duration) {
        showToastWithDuration(context, text, null, duration);
    }

    public static void showToastWithDuration(final Context context, final String text,
                                             final Drawable iconDrawable, final int duration) {
        if (context == null) {
            return;
        }
        // Only the application context is captured, so the posted runnable keeps no reference to
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The previous toast is canceled before the shared reference is overwritten;
                // otherwise it would be dropped without being canceled.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = BaseToast.makeText(appContext, text, duration);
                mToast.setGravity(Gravity.CENTER);
                mToast.setIcon(iconDrawable);
                mToast.show();
            }
        });

    }
}
