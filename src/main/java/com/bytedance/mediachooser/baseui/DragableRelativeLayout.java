package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A page the user can drag down to close. Its first child follows the finger downwards; released
 * lower than a quarter of the height it reports onDragClose, otherwise it slides back to the top.
 */
public class DragableRelativeLayout extends RelativeLayout {

    public interface OnDragListener {
        void onDragClose();

        void onDragging();

        void onDragStart();

        void onDragReset();
    }

    private final ViewDragHelper dragHelper;
    private OnDragListener dragListener;

    public DragableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getChildAt(0);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(0, top);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewCaptured(View child, int pointerId) {
                if (dragListener != null) {
                    dragListener.onDragStart();
                }
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                if (dragListener != null) {
                    dragListener.onDragging();
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                if (child.getTop() > getHeight() / 4) {
                    if (dragListener != null) {
                        dragListener.onDragClose();
                    }
                } else {
                    dragHelper.settleCapturedViewAt(child.getLeft(), 0);
                    invalidate();
                    if (dragListener != null) {
                        dragListener.onDragReset();
                    }
                }
            }
        });
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
