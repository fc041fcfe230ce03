/*
 * Root layout for a feed item that adds click tracking, touch interception and press control on
 * top of an impression-tracking LinearLayout. Each touch goes first to the click monitor, whose
 * click position is read back through the ClickTracker getters. TouchDispatcher then gets a chance
 * to take the event before the normal child dispatch runs. Pressed state can be switched off with
 * the pressable flag, and it is mirrored onto a set of extra registered views.
 */
package com.ss.android.article.base.feature.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.article.common.impression.ImpressionLinearLayout;

import app.docker.gesture.ClickMonitor;
import app.docker.gesture.TouchGestureState;
import app.docker.gesture.ClickTracker;
import app.kit.gesture.touch.TouchDispatcher;

import java.util.HashSet;

public class FeedItemRootLinerLayout extends ImpressionLinearLayout implements ClickTracker {
    public boolean pressable = true;
    /**
     * Views whose pressed state follows this layout's. Since this is a set, adding the same view
     * twice has no effect, and null entries are skipped when the state is pushed.
     */
    public HashSet<View> pressableViews = new HashSet<>();
    /**
     * Null until onFinishInflate runs, so before inflation finishes the ClickTracker methods do
     * nothing and the position getters return 0.
     */
    public ClickTracker clickMonitor;
    public TouchGestureState touchHandler;

    public FeedItemRootLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gesture state belongs to this instance and is handed to TouchDispatcher with every touch
        // event.
        this.touchHandler = new TouchGestureState();
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        // Runs after super has passed the state to the children, so each registered view gets the
        // same pressed value whether or not it is a child.
        for (View view : pressableViews) {
            if (view != null) {
                view.setPressed(pressed);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override public void onFinishInflate() {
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
     * The monitor sees every event, including ones TouchDispatcher then consumes. When handleTouch
     * returns true, the event is reported as handled and the children never receive it. A null
     * event skips TouchDispatcher and goes to the standard dispatch.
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

    @Override
    public void setPressed(boolean pressed) {
        // When pressable is false the call is dropped. Because the framework's setPressed is what
        // calls dispatchSetPressed, the views in pressableViews are not updated either.
        if (!pressable) {
            return;
        }
        super.setPressed(pressed);
    }
}
