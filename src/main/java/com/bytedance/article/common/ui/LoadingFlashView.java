/*
 * Shows a centered loading indicator: a plain ProgressBar when the static sAnimOptEnable flag is
 * on, or a ShimmerFrameLayout otherwise. Each instance fixes that choice the first time it checks
 * the flag, which happens during construction. Every constructor runs addChildView, which first
 * runs the static sMinimalismListener so the listener can still change the flags before the choice
 * is made. enableAnim, ensureAnim and startAnim act only while the view is VISIBLE and mViewValid
 * is true. On target devices an FpsMonitor tracer starts with the animation and is stopped by
 * stopAnim, which also runs on detach.
 */
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.apm.trace.fps.FpsTracer;

import app.ui.digg.ShimmerFrameLayout;

/**
 * 加载中动画视图（支持极简模式动画优化）
 */
public class LoadingFlashView extends FrameLayout {

    /**
     * Gate for enableAnim, ensureAnim and startAnim; false until onFinishInflate or
     * setIsViewValid(true), so a view built in code shows no animation until it is marked valid.
     */
    private boolean mViewValid;

    /**
     * Created only in shimmer mode and stays null when the ProgressBar is used, which is why
     * setLoadingImageRes checks it.
     */
    private ShimmerFrameLayout mChildView;
    
    /**
     * Non-null only if sIsTargetDevice was true when this view was constructed.
     */
    private FpsMonitor fpsMonitor;

    private static Runnable sMinimalismListener;
    /**
     * Read by each instance only once, at its first minimalismAnimOptEnable call; changing it
     * later does not switch existing views.
     */
    public static boolean sAnimOptEnable;
    public static boolean sIsTargetDevice;

    /**
     * 0 means not decided yet, 1 means ProgressBar mode, 2 means shimmer mode.
     */
    private int minimalismMode = 0;
    private ProgressBar progressBar;

    public LoadingFlashView(Context context) {
        super(context);
        addChildView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addChildView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addChildView();
    }

    /**
     * Caches the flag on the first call: with sAnimOptEnable true at construction, minimalismMode
     * becomes 1, and this returns true for the life of the view even if the flag is cleared later.
     */
    private boolean minimalismAnimOptEnable() {
        if (minimalismMode == 0) {
            minimalismMode = sAnimOptEnable ? 1 : 2;
        }
        return minimalismMode == 1;
    }

    public static void setMinimalismListener(Runnable onEnable) {
        sMinimalismListener = onEnable;
    }

    /**
     * Registers itself as both the FPS callback and the frame callback of a tracer named after the
     * current mode.
     */
    public class FpsMonitor implements FpsTracer.IFPSCallBack, FpsTracer.g {

        public FpsTracer tracer;

        public FpsMonitor(final String name) {
            tracer = new FpsTracer(name);
            tracer.setIFPSCallBack(this);
            tracer.setIFrameCallBack(this);
        }

        @Override
        public void fpsCallBack(double v) {

        }
    }

    private void startFpsRecord() {
        // Starting needs both the device check and a monitor, while stopping needs only a monitor.
        if (sIsTargetDevice && fpsMonitor != null) {
            fpsMonitor.tracer.start();
        }
    }

    private void stopFpsRecord() {
        if (fpsMonitor != null) {
            fpsMonitor.tracer.stop();
        }
    }

    public void addChildView() {
        // Runs before the first mode check below, so the listener can still set sAnimOptEnable or
        // sIsTargetDevice for this view.
        if (sMinimalismListener != null) {
            sMinimalismListener.run();
        }

        if (sIsTargetDevice) {
            Context context = getContext();
            String traceName;
            if (minimalismAnimOptEnable()) {
                traceName = "mini_loading_flash_view";
            } else {
                traceName = "loading_flash_view";
            }
            fpsMonitor = new FpsMonitor(traceName);
        }
        // Exactly one child is added, centered at its own size; the other child field stays null.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (minimalismAnimOptEnable()) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, params);
        } else {
            mChildView = new ShimmerFrameLayout(getContext());
            addView(mChildView, params);
        }
    }

    public void enableAnim(boolean enable) {
        if (getVisibility() == View.VISIBLE && mViewValid) {
            if (minimalismAnimOptEnable()) {
                progressBar.setEnabled(enable);
            } else {
                ShimmerFrameLayout childView = mChildView;
                // Turning off while shining stops the shimmer first; the stored flag is then what
                // ensureAnim checks before restarting it.
                if (!enable && childView.shining) {
                    childView.stopShining();
                }
                childView.shimmerEnabled = enable;
            }
        }
    }

    public void ensureAnim() {
        if (getVisibility() == View.VISIBLE && mViewValid) {
            if (minimalismAnimOptEnable()) {
                progressBar.setVisibility(VISIBLE);
                progressBar.setEnabled(true);
            } else {
                mChildView.setVisibility(VISIBLE);
                ShimmerFrameLayout childView = mChildView;
                // Starts shimmering only if enabled and not already running, so repeated calls do
                // not restart it.
                if (childView.shimmerEnabled && !childView.shining) {
                    childView.startShining();
                }
            }
            startFpsRecord();
        }
    }

    @Deprecated
    // 该方法已废弃使用ensureAnim
    public void startAnim() {
        // Unlike ensureAnim, this only makes the child visible; it neither enables the ProgressBar
        // nor starts the shimmer.
        if (getVisibility() == View.VISIBLE && mViewValid) {
            if (minimalismAnimOptEnable()) {
                progressBar.setVisibility(VISIBLE);
            } else {
                mChildView.setVisibility(VISIBLE);
            }
            startFpsRecord();
        }
    }

    /**
     * Has no visibility or validity check, so it also runs from onDetachedFromWindow whatever
     * state the view is in.
     */
    public void stopAnim() {
        if (minimalismAnimOptEnable()) {
            progressBar.setEnabled(false);
        } else {
            mChildView.stopShining();
        }
        stopFpsRecord();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mViewValid = true;
    }

    public void setIsViewValid(boolean valid) {
        mViewValid = valid;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    public void setLoadingImageRes(int id) {
        if (mChildView != null && !minimalismAnimOptEnable()) {
            mChildView.setLoadingImageRes(id);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Mirrors the visibility onto whichever single child this mode created.
        super.setVisibility(visibility);
        if (minimalismAnimOptEnable()) {
            progressBar.setVisibility(visibility);
        } else {
            mChildView.setVisibility(visibility);
        }
    }
}
