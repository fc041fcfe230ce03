/*
 * Static factory entry points for DorveTia overlay views. Each create method reads the DiggManager
 * listener and returns null, so callers must handle a missing view, as @Nullable marks.
 * isValidViewGroup accepts only RelativeLayout or FrameLayout containers.
 */
package com.ss.android.article.base.ui.dorvetia;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.dorvetia.widget.DiggCallback;
import app.dorvetia.widget.DiggManager;

public class DorveTiaFactory {

    @Nullable
    public static DorveTiaView createDorveTiaView(Activity activity) {
        DiggCallback callback = DiggManager.getInstance().listener;
        return null;
    }

    @Nullable
    public static DorveTiaView createMultiLieView(ViewGroup parent) {
        DiggCallback callback = DiggManager.getInstance().listener;
        return null;
    }

    private static boolean isValidViewGroup(ViewGroup container) {
        return container instanceof RelativeLayout || container instanceof FrameLayout;
    }
}
