/*
 * A RelativeLayout counterpart of the feed item root: an impression-tracking layout that forwards
 * each touch to a click monitor and then offers it to TouchDispatcher ahead of child dispatch. It
 * exposes the monitor's click position through ClickTracker, and it can block pressed state while
 * mirroring that state onto extra registered views.
 */
package com.ss.android.article.base.feature.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;

import app.docker.gesture.ClickMonitor;
import app.docker.gesture.TouchGestureState;
import app.docker.gesture.ClickTracker;
import app.kit.gesture.touch.TouchDispatcher;

import java.util.HashSet;

public class FeedItemRootRelativeLayout extends ImpressionRelativeLayout implements ClickTracker {
    public boolean pressable = true;
    /**
     * Extra views that receive the same pressed value as this layout. A duplicate add is ignored,
     * and null entries are skipped.
     */
    public HashSet<View> pressableViews = new HashSet<>();
    public TouchGestureState touchHandler;
    /**
     * Created in onFinishInflate, so before that point the click position getters fall back to 0
     * and setOpenClickMonitor has no effect.
     */
    public ClickTracker clickMonitor;

    public FeedItemRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A separate gesture state for each layout, passed to TouchDispatcher on every event.
        this.touchHandler = new TouchGestureState();
    }

    @Override public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        // Called after the children are updated by super, so each registered view ends up in the
        // same pressed state.
        for (View view : pressableViews) {
            if (view != null) {
                view.setPressed(pressed);
            }
        }
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.clickMonitor = new ClickMonitor(getContext());
    }

    @Override
    public void setOpenClickMonitor(boolean openMonitor) {
        if (this.clickMonitor != null) {
            this.clickMonitor.setOpenClickMonitor(openMonitor);
        }
    }

    @Override public int getClickPositionX() {
        if (this.clickMonitor != null) {
            return this.clickMonitor.getClickPositionX();
        }
        return 0;
    }

    @Override public int getClickPositionY() {
        if (this.clickMonitor != null) {
            return this.clickMonitor.getClickPositionY();
        }
        return 0;
    }

    @Override public void trackTouchEvent(MotionEvent event) {
    }

    /**
     * Tracking happens before interception, so the monitor records events even when handleTouch
     * returns true and the children get nothing. A null event bypasses TouchDispatcher.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.clickMonitor != null) {
            this.clickMonitor.trackTouchEvent(ev);
        }
        if (ev != null && TouchDispatcher.handleTouch(this, ev, touchHandler)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setPressable(boolean pressable) {
        this.pressable = pressable;
    }

    @Override public void setPressed(boolean pressed) {
        // Returning early also skips dispatchSetPressed, which the framework's setPressed calls,
        // so the registered views keep their state too.
        if (!pressable) {
            return;
        }
        super.setPressed(pressed);
    }
}
