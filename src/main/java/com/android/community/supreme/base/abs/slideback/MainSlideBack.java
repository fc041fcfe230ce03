package com.android.community.supreme.base.abs.slideback;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.activity.ActivityMonitor;
import app.ui.slideback.SlideBack;
import app.ui.slideback.SlideBackActivity;
import app.ui.slideback.SlideBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide back of a SlideBackActivity: SlideBackActivity.createSlideBackView wraps the content in
 * slideBackLayout; a full slide finishes the activity through onSlideBackFinish.
 */
public class MainSlideBack implements SlideBack<SlideBackLayout>, SlideBackLayout.SlideListener {
    public final SlideBackActivity activity;
    public final boolean mainStyle;
    public boolean slideable = true;
    public boolean viewCreationEnabled = true;
    public boolean scaleDisabled;
    public float previousPageOffset;
    public SlideBackLayout slideBackLayout;
    public final List<SlideBackLayout.SlideListener> listeners = new ArrayList<>();

    /** Drops the layout's shadow host when the activity is destroyed. */
    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (slideBackLayout != null && slideBackLayout.shadowView != null) {
                slideBackLayout.shadowView.hostView.clear();
            }
        }
    };

    public MainSlideBack(SlideBackActivity activity, boolean mainStyle) {
        this.activity = activity;
        this.mainStyle = mainStyle;
    }

    /** The activity below this one in the task, or null when this is the first. */
    public Activity getPreviousActivity() {
        return ActivityMonitor.getPreviousActivity();
    }

    @Override
    public void onSlide(float progress) {
        if (progress >= 1f && !activity.isFinishing()) {
            activity.onSlideBackFinish();
        }
    }
}
