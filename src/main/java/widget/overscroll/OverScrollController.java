package widget.overscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Touch and over-scroll state shared with OverScrollRecyclerView, which reads and writes these
 * fields directly in dispatchTouchEvent.
 */
public final class OverScrollController {
    /**
     * Told of the over-scroll: the offset that the scroller or a taken-over drag reaches, and the
     * list whose top edge lets a drag be taken over (null: none, so no drag is taken over).
     */
    public interface Listener {
        default void onOffsetChanged(int offset) { }

        default android.view.View getTargetList() { return null; }
    }

    // raw Y of the last ACTION_DOWN
    public float touchDownY;

    // receives the touch events that are re-dispatched to the list
    public interface TouchDelegate2 {
    }

    public final OverScroller scroller;
    // raw Y of the previous move event, Integer.MIN_VALUE when unset
    public int lastY = Integer.MIN_VALUE;
    public int touchSlop;
    public OverScrollController.Listener listener;
    public VelocityTracker velocityTracker;

    // -1: not decided, 1: moving up, 2: moving down
    public int direction = -1;

    public final View view;

    public final OverScrollController.TouchDelegate2 touchDelegate;
    /**
     * Bit flags: 1 or 2 lets a drag the top space cannot absorb be handed back to the list.
     */
    public int scrollMode;
    /**
     * Down time of the gesture currently taken over; -1 when none.
     */
    public long downTime = -1;
    // view Y of a re-dispatched ACTION_DOWN, Integer.MIN_VALUE when unset
    public int lastEventY = Integer.MIN_VALUE;


    /**
     * True only after a gesture was taken over, and only for events of that same gesture.
     */
    public final boolean isSameGesture(MotionEvent event) {
        return downTime > 0 && downTime == event.getDownTime();
    }

    /**
     * An undecided direction stays -1. A decided one becomes 0, so the next move decides it afresh
     * from lastY.
     */
    public void resetDirection() {
        this.direction = direction != -1 ? 0 : -1;
    }

    public boolean fling(float velocityY) {

        if (this.listener == null) {
            return false;
        }

        this.scroller.abortAnimation();
        Objects.requireNonNull(this.listener);
        Objects.requireNonNull(this.listener);
        Objects.requireNonNull(this.listener);

        if (velocityY == (float) 0) {
            if (this.direction != 1) {
            }
        } else {
            int outY = velocityY < (float) 0 ? -1 : (velocityY == (float) 0 ? 0 : 1);
        }
        return false;
    }

    public OverScrollController(@NonNull Context context, @NonNull View view, OverScroller overScroller,
                                 @NonNull OverScrollController.TouchDelegate2 touchDelegate) {
        this.view = view;
        if (overScroller == null) {
            // Without a given scroller, one with a decelerate-quint interpolator is used.
            overScroller = new OverScroller(context, AnimationUtils.loadInterpolator(context, android.R.interpolator.decelerate_quint));
        }

        this.scroller = overScroller;

        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.touchDelegate = touchDelegate;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            // The tracker is recycled on detach and obtained again on the next touch event.
            @Override
            public void onViewDetachedFromWindow(View v) {
                if (OverScrollController.this.velocityTracker != null) {
                    OverScrollController.this.velocityTracker.recycle();
                    OverScrollController.this.velocityTracker = null;
                }

                if (OverScrollController.this.scroller != null) {
                    OverScrollController.this.scroller.abortAnimation();
                }

            }
        });
    }
}
