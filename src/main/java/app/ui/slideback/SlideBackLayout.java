package app.ui.slideback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content: a drag from the left edge slides the content right over a
 * ShadowView of the page behind. Released past a third of the width, or flung right, it slides out
 * and its listeners are told the slide finished; otherwise it returns.
 */
public class SlideBackLayout extends FrameLayout {
    public final ShadowView shadowView;
    public final List<SlideListener> listeners = new ArrayList<>();
    /** Drawn by the shadow view when the page behind has no live view. */
    public Drawable hostSnapshot;
    public float slideProgress;
    public boolean sliding;
    public boolean slideFinished;
    /** Scale of the page behind at the start of a slide; it grows to 1 as the slide ends. */
    public float scaleProportion = 1.0F;
    public boolean slideable = true;
    private final ViewDragHelper dragHelper;
    private View content;

    public SlideBackLayout(Context context, boolean useDarkShadow) {
        super(context);
        shadowView = new ShadowView(context, this, useDarkShadow);
        super.addView(shadowView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public void addView(View child) {
        content = child;
        super.addView(child);
    }

    public void addSlideListener(SlideListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setActivityTransitionScaleProportion(float proportion) {
        scaleProportion = proportion;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slideable && content != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable || content == null) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (sliding && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            sliding = false;
            if (slideProgress >= 1.0F && !slideFinished) {
                slideFinished = true;
                for (SlideListener listener : new ArrayList<>(listeners)) listener.onSlideFinish();
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(content, pointerId);
            sliding = true;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            slideProgress = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (SlideListener listener : new ArrayList<>(listeners)) listener.onSlideProgress(slideProgress);
            shadowView.invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean out = xvel > 0 && (xvel > dragHelper.getMinVelocity() * 8 || releasedChild.getLeft() > getWidth() / 3);
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
