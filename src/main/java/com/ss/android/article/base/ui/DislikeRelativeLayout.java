/*
 * RelativeLayout that runs an optional callback whenever a touch event is offered for
 * interception, then returns the default interception result. The callback can therefore watch
 * touches without changing which child receives them.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DislikeRelativeLayout extends RelativeLayout {

    public int[] location = new int[2];
    public int[] windowLocation = new int[2];
    public Rect bounds = new Rect();

    public DislikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getX();
        ev.getY();
        // The callback is optional; with none set, the layout behaves like a plain RelativeLayout.
        if (callback != null) {
            callback.call();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public Callback2 callback;

    public interface Callback2 {
        void call();
    }
}
