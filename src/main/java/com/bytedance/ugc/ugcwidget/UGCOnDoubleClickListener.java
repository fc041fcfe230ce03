/*
 * Turns clicks on a view into single- and double-click callbacks by comparing click timestamps.
 * Each first click calls onSingleClick at once, so a double click is reported after a single
 * click. A second click within doubleClickInterval calls onDoubleClick. The nested runnable and
 * attach listener share currentView and lastTapTime with onClick.
 */
package com.bytedance.ugc.ugcwidget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class UGCOnDoubleClickListener implements View.OnClickListener {
    public View currentView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ClickRunnable clickRunnable = new ClickRunnable();
    public final OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener();

    public static int systemDoubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    public static int systemTapTimeout = ViewConfiguration.getTapTimeout();
    public static int defaultDebounceInterval = 40;

    public int doubleClickInterval = systemDoubleTapTimeout;
    public int tapTimeout = systemTapTimeout;
    public int debounceInterval = defaultDebounceInterval;
    public long lastClickTime = 0;
    public long lastTapTime = 0;

    public abstract void onDoubleClick(View view);

    public void onSingleClick() {
    }

    /**
     * Records a tap time and stops tracking the view. It is removed from the main handler when
     * that view detaches.
     */
    public class ClickRunnable implements Runnable {
        @Override
        public void run() {
            lastTapTime = System.currentTimeMillis();
            View view = currentView;
            currentView = null;
        }
    }


    public class OnAttachStateChangeListener implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            View view = currentView;
            if (view == v) {
                UGCOnDoubleClickListener.this.mainHandler.removeCallbacks(clickRunnable);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (currentView != v) {
                // 换了一个 view，重置点击时间
                lastClickTime = 0;
                lastTapTime = 0;
                currentView = v;
            }

            long currTime = System.currentTimeMillis();
            // Debounce: with the default 40, a click at 1020 after one accepted at 1000 is
            // dropped.
            if (currTime < lastClickTime + this.debounceInterval) {
                return;
            }

            // 刚触发过双击后的点击忽略
            if (currTime < lastTapTime + this.tapTimeout) {
                return;
            }
            // With a 300 ms interval, clicks at 1000 and 1200 give a double click, while a click
            // at 1400 instead becomes a new first click.
            if (currTime < lastClickTime + this.doubleClickInterval) {
                lastTapTime = currTime;
                onDoubleClick(v);

                // Clearing currentView makes the next click take the reset branch, which starts a
                // fresh pair.
                currentView = null;
            } else {
                lastClickTime = currTime;
                onSingleClick();
            }

        }
        return;
    }


}
