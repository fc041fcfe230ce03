package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets a full-screen preview be dragged up or down to close it. The layout takes the touch stream
 * once a vertical drag starts and the delegate allows it, and reports the offset and a background
 * alpha (255 at rest, 0 a full height away) while dragging and on release.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_DOWN = 3;

    /** Told about the drag; every method has a do-nothing default. */
    public interface SwipeCallback {
        default void onSwipeMove(int draggingState, int offset, int bgAlpha, MotionEvent ev) {
        }

        default void onSwipeRelease(int draggingState, int offset, int bgAlpha, MotionEvent ev) {
        }

        /** Whether a drag in the given direction may start. */
        default boolean enabled(MotionEvent ev, int draggingState) {
            return true;
        }
    }

    private final int touchSlop;
    private SwipeCallback delegate;
    private boolean transparencyEnabled;
    private float downX;
    private float downY;
    private int direction = -1;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackDelegate(SwipeCallback delegate) {
        this.delegate = delegate;
    }

    public void setTransparencyEnabled(boolean enabled) {
        this.transparencyEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || delegate == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            direction = -1;
            delegate.enabled(ev, -1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && direction < 0) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                int dir = dy < 0 ? DIRECTION_UP : DIRECTION_DOWN;
                if (delegate.enabled(ev, dir)) {
                    direction = dir;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (delegate == null || direction < 0) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) (ev.getY() - downY);
        int alpha = getHeight() > 0 ? Math.max(0, 255 - 255 * Math.abs(offset) / getHeight()) : 255;
        if (!transparencyEnabled) {
            alpha = 255;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            delegate.onSwipeMove(direction, offset, alpha, ev);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            delegate.onSwipeRelease(direction, offset, alpha, ev);
            direction = -1;
        }
        return true;
    }
}
