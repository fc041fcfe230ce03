package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * The input method manager keeps the last focused views in fields of its own; an activity being
 * destroyed clears the ones that still point at its views, so they do not keep it alive.
 */
public final class InputMethodManagerUtil {
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private InputMethodManagerUtil() {
    }

    public static void tryFixMemoryLeakOnDestroy(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // Field missing on this platform version, or not writable: nothing to clear.
            }
        }
    }
}
