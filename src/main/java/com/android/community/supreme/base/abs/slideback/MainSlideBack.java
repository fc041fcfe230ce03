package com.android.community.supreme.base.abs.slideback;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.android.gaia.activity.slideback.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.slideback.SlideBack;
import app.ui.slideback.SlideBackActivity;
import app.ui.slideback.SlideBackLayout;
import app.ui.slideback.SlideListener;

/**
 * SlideBackActivity's slide back: SlideBackActivity builds the layout from these settings; while
 * sliding, the previous activity's window is drawn behind, and a finished slide ends the activity
 * through onSlideBackFinish.
 */
public class MainSlideBack implements SlideBack<SlideBackLayout>, SlideListener {
    public final SlideBackActivity activity;
    public final boolean mainStyle;
    public boolean slideable = true;
    public boolean viewCreationEnabled = true;
    public boolean scaleDisabled;
    /** How far left the page behind sits at the start of a slide, in pixels. */
    public float previousPageOffset;
    public SlideBackLayout slideBackLayout;
    /** Added to the layout when SlideBackActivity creates it. */
    public final List<SlideListener> listeners = new ArrayList<>();

    /** Drops the reference to the page behind once the activity is destroyed. */
    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            if (slideBackLayout != null) slideBackLayout.shadowView.hostView.clear();
        }
    };

    public MainSlideBack(SlideBackActivity activity, boolean mainStyle) {
        this.activity = activity;
        this.mainStyle = mainStyle;
    }

    public Activity getPreviousActivity() {
        return ActivityStack.getPreviousActivity(activity);
    }

    @Override
    public void onSlideProgress(float progress) {
        if (slideBackLayout == null) return;
        if (slideBackLayout.shadowView.hostView.get() == null) {
            Activity previous = getPreviousActivity();
            if (previous != null) {
                slideBackLayout.shadowView.hostView = new WeakReference<>(previous.getWindow().getDecorView());
            }
        }
        slideBackLayout.shadowView.setTranslationX(previousPageOffset * (1.0F - progress));
    }

    @Override
    public void onSlideFinish() {
        activity.onSlideBackFinish();
    }
}
