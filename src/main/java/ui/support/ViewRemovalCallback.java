package ui.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ss.android.lorvetra.module.PageManagerModule;

import d.a.a.t0.animation.AnimationCallback;

/**
 * 动画结束后从父布局中移除视图，并通知页面移除监听。
 */
public final class ViewRemovalCallback implements AnimationCallback {

    public final View view;
    public final PageRemovalListener listener;

    public ViewRemovalCallback(View view, PageRemovalListener listener) {
        this.view = view;
        this.listener = listener;
    }

    /**
     * Removal happens only when the parent is a ViewGroup. The listener must be a
     * PageRemovalListener, told through onRemoved.
     */
    @Override
    public void onComplete() {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        if (listener != null) {
            listener.onRemoved();
        }
    }

    /**
     * Repeats and cancellation leave the view attached and do not notify the listener.
     */
    @Override
    public void onIteration(int count) {
        // ignore
    }

    @Override
    public void onCancel() {
        // ignore
    }

}
