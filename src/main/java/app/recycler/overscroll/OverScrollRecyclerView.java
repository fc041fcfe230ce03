/*
 * Sends touch events through an optional OverScrollController before RecyclerView's own handling.
 * dispatchTouchEvent keeps the controller's gesture state (down Y, last Y, direction, down time
 * and the Y of a re-dispatched down). For a gesture whose down time the controller has recorded,
 * it consumes the moves, reports offsets to the controller's listener and, on release, flings the
 * controller's scroller. computeScroll then reads that scroller on each frame and reports its Y to
 * the same listener. Events handed back to the list go through dispatchTouchEventToSuper so they
 * skip this override.
 */
package app.recycler.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

import app.eventlog.AppHelper;
import widget.overscroll.OverScrollController;
import widget.overscroll.OverScrollViewTarget;

import java.util.Objects;

/**
 * RecyclerView that can take a vertical drag away from the list to move the fragment's top space
 * view, and later hand it back. overScrollController.listener is told the offsets and names the list.
 */
public class OverScrollRecyclerView extends ExtendRecyclerView {

    public OverScrollController overScrollController;

    public OverScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Runs RecyclerView's own dispatchTouchEvent on the given view, bypassing the over-scroll handling
    public static boolean dispatchTouchEventToSuper(OverScrollRecyclerView view, MotionEvent event) {
        return view.superDispatchTouchEvent(event);
    }

    /**
     * True while the controller's scroller is still animating; false with no controller.
     */
    public boolean isInOverScroll() {
        final OverScrollController tmpTouchHelper = this.overScrollController;
        return tmpTouchHelper != null && !tmpTouchHelper.scroller.isFinished();
    }

    @Override public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset advances the scroller to the current time; the controller's view,
        // not this one, is invalidated, so the next frame repeats this until the scroller
        // finishes.
        if (overScrollController != null && this.overScrollController.scroller.computeScrollOffset()) {
            boolean needInvalidate = !this.overScrollController.scroller.isFinished();
            if (this.overScrollController.listener != null) {
                int currY = this.overScrollController.scroller.getCurrY();
                this.overScrollController.listener.onOffsetChanged(currY);
            }

            if (needInvalidate) {
                ViewCompat.postInvalidateOnAnimation(this.overScrollController.view);
            }
        }
    }

    public OverScrollListener scrollListener;
    /**
     * Does nothing until overScrollController is set. The listener is created once and reused. Both
     * callbacks reset the drag direction so the next move decides it again.
     */
    public final void refreshOverScroll() {
        if (overScrollController == null) return;
        RecyclerView.LayoutManager manager = getLayoutManager();
        // The listener is detached from a manager that supports this before it is added again
        // below.
        if (manager instanceof OverScrollAttachListener) {
            ((OverScrollAttachListener) manager).onDetachOverScroll(scrollListener);
        }

        if (scrollListener == null) scrollListener = new OverScrollListener() {
            @Override public void onOverScrollStart(int distance) {
                if (overScrollController != null) overScrollController.resetDirection();
            }

            @Override public void onOverScrollEnd(int distance) {
                if (overScrollController != null) overScrollController.resetDirection();
            }
        };

        addOverScrollListener(scrollListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An invisible view takes no touches at all, not even in RecyclerView's own handling.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        OverScrollController helper = this.overScrollController;
        if (helper != null) {
            boolean handled = false;
            handling:
            {
                if (helper.listener != null) {
                    int actionMasked = MotionEventCompat.getActionMasked(event);
                    // Obtained lazily on the first event; the controller recycles it and sets it
                    // to null when its view detaches, so it is obtained again here.
                    if (helper.velocityTracker == null) {
                        helper.velocityTracker = VelocityTracker.obtain();
                    }
                    if (actionMasked != MotionEvent.ACTION_DOWN) {
                        if (actionMasked == MotionEvent.ACTION_MOVE) {
                            // Once the finger moves more than touchSlop from where a down was
                            // re-dispatched, that marker is cleared, so the later ACTION_UP
                            // reaches the list unchanged instead of being turned into
                            // ACTION_CANCEL below.
                            if (helper.lastEventY != Integer.MIN_VALUE
                                    && Math.abs(event.getY() - helper.lastEventY) > helper.touchSlop) {
                                helper.lastEventY = Integer.MIN_VALUE;
                            }
                            float rawY = event.getRawY();
                            // Only a gesture whose down time equals the one recorded when a move
                            // took it over is handled here; its moves never reach RecyclerView.
                            if (helper.isSameGesture(event)) {
                                // lastY is Integer.MIN_VALUE on the first move after a takeover,
                                // so that move only records lastY below.
                                if (helper.lastY != Integer.MIN_VALUE) {
                                    // track velocity in screen coordinates
                                    float y = event.getY();
                                    float x = event.getX();
                                    event.setLocation(x, rawY);
                                    helper.velocityTracker.addMovement(event);
                                    // The original coordinates are restored so later handlers see
                                    // the event unchanged.
                                    event.setLocation(x, y);
                                    int dy = (int) rawY - helper.lastY;
                                    OverScrollController.Listener topSpaceCallback = helper.listener;
                                    Objects.requireNonNull(topSpaceCallback);
                                    boolean consumed;
                                    if (dy != 0) {
                                        int target = dy + 0;
                                        // The clamp range is 0 to 0, so e.g. dy 5 reports offset 0
                                        // and, since 0 differs from the target 5, leaves consumed
                                        // false.
                                        int clamped = Math.min(Math.max(target, 0), 0);
                                        topSpaceCallback.onOffsetChanged(clamped);
                                        consumed = clamped == target;
                                    } else {
                                        consumed = true;
                                    }
                                    // An unconsumed move ends the takeover: the direction is reset
                                    // and downTime set to -1, so isSameGesture fails for the next
                                    // move.
                                    if (!consumed) {
                                        helper.resetDirection();
                                        helper.downTime = -1L;
                                        if (helper.touchDelegate != null) {
                                            int edgeType = helper.scrollMode;
                                            if (edgeType != 0) {
                                                boolean retake;
                                                // Bit 1 or bit 2 of scrollMode, set through
                                                // setReTakeOverTouchEventEdgeType, allows the
                                                // hand-back; with neither bit set the list does not
                                                // get the gesture again.
                                                if ((edgeType & 1) == 1) {
                                                    Objects.requireNonNull(helper.listener);
                                                    Objects.requireNonNull(helper.listener);
                                                    retake = true;
                                                } else {
                                                    retake = false;
                                                }
                                                if (!retake && (helper.scrollMode & 2) == 2) {
                                                    Objects.requireNonNull(helper.listener);
                                                    Objects.requireNonNull(helper.listener);
                                                    retake = true;
                                                }
                                                if (retake) {
                                                    // hand the gesture back to the list with a fresh ACTION_DOWN
                                                    event.setAction(MotionEvent.ACTION_DOWN);
                                                    dispatchTouchEventToSuper(((OverScrollViewTarget) helper.touchDelegate).view, event);
                                                    // The action is restored, and the view Y of the fake
                                                    // down is kept in lastEventY for the ACTION_UP check
                                                    // below.
                                                    event.setAction(actionMasked);
                                                    helper.lastEventY = (int) y;
                                                }
                                            }
                                        }
                                    }
                                }
                                helper.lastY = (int) rawY;
                                handled = true;
                                break handling;
                            }
                            // An undecided direction (-1) comes from the distance to the down
                            // point and needs touchSlop, e.g. touchSlop 8, down at 500 and rawY
                            // 490 give delta -10 and so 1, up. A decided or reset direction (1, 2
                            // or 0) follows the sign of the change from lastY, and an equal Y
                            // keeps it.
                            int direction = helper.direction;
                            if (direction == -1) {
                                float delta = rawY - helper.touchDownY;
                                if (!(Math.abs(delta) >= helper.touchSlop)) {
                                    direction = helper.direction;
                                } else if (!(delta > 0.0F)) {
                                    direction = 1;
                                } else {
                                    direction = 2;
                                }
                            } else {
                                int previousY = helper.lastY;
                                if (previousY != Integer.MIN_VALUE) {
                                    float previous = previousY;
                                    if (rawY != previous) {
                                        if (!(rawY - previous > 0.0F)) {
                                            direction = 1;
                                        } else {
                                            direction = 2;
                                        }
                                    }
                                }
                            }
                            helper.lastY = (int) rawY;
                            // Only a newly decided direction is checked; the touched view must
                            // differ from the listener's target list, or that list must be at its
                            // edge as AppHelper.isAtEdge reports.
                            if (direction > 0 && direction != helper.direction) {
                                helper.direction = direction;
                                View touchedView = helper.view;
                                OverScrollController.Listener topSpaceCallback = helper.listener;
                                View fragmentList = topSpaceCallback.getTargetList();
                                boolean takeOver;
                                if (touchedView != fragmentList || AppHelper.isAtEdge((ExtendRecyclerView) fragmentList)) {
                                    float offset = 0;
                                    // With offset 0 this is true only for a direction other than 1
                                    // and 2.
                                    takeOver = (0.0F != offset || direction != 2) && (0.0F != offset || direction != 1);
                                } else {
                                    takeOver = false;
                                }
                                if (takeOver) {
                                    // Recording the down time makes isSameGesture match for the
                                    // rest of this gesture; the list gets ACTION_CANCEL so it
                                    // drops the touch it had begun.
                                    helper.downTime = event.getDownTime();
                                    if (helper.touchDelegate != null) {
                                        event.setAction(MotionEvent.ACTION_CANCEL);
                                        dispatchTouchEventToSuper(((OverScrollViewTarget) helper.touchDelegate).view, event);
                                        event.setAction(actionMasked);
                                    }
                                    // A running animation is stopped so it does not move the
                                    // offset during the drag.
                                    helper.scroller.abortAnimation();
                                    handled = true;
                                }
                            }
                            // When nothing took over, handled stays false and the move goes on to
                            // RecyclerView.
                            break handling;
                        }
                    } else {
                        // ACTION_DOWN only records the start point and clears the velocity; it
                        // then falls through to the reset below, so each gesture starts with no
                        // direction, no down time and no markers.
                        helper.touchDownY = event.getRawY();
                        helper.velocityTracker.clear();
                    }
                    // For UP, CANCEL or any other action ending a taken gesture, velocity is
                    // computed in pixels per second (units of 1000) and passed to the controller's
                    // fling.
                    if (actionMasked != MotionEvent.ACTION_DOWN && helper.isSameGesture(event)) {
                        helper.velocityTracker.computeCurrentVelocity(1000);
                        helper.fling(helper.velocityTracker.getYVelocity());
                        helper.velocityTracker.clear();
                    }
                    helper.lastY = Integer.MIN_VALUE;
                    helper.direction = -1;
                    helper.downTime = -1L;
                    // After a hand-back whose movement stayed within touchSlop, the list's gesture
                    // is ended with ACTION_CANCEL instead of this ACTION_UP, and the UP is
                    // consumed.
                    if (actionMasked != MotionEvent.ACTION_UP || helper.lastEventY == Integer.MIN_VALUE
                            || helper.touchDelegate == null) {
                        helper.lastEventY = Integer.MIN_VALUE;
                    } else {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchTouchEventToSuper(((OverScrollViewTarget) helper.touchDelegate).view, event);
                        event.setAction(actionMasked);
                        helper.lastEventY = Integer.MIN_VALUE;
                        handled = true;
                    }
                }
            }
            if (handled) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs after super so refreshOverScroll sees the new layout manager.
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        super.setLayoutManager(manager);
        refreshOverScroll();
    }

    /**
     * Only bits 1 and 2 are read, by dispatchTouchEvent, to decide whether an unconsumed move
     * hands the gesture back to the list.
     */
    public void setReTakeOverTouchEventEdgeType(int edgeType) {
        // Ignored until overScrollController is set.
        if (overScrollController != null) overScrollController.scrollMode = edgeType;
    }

    public OverScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls RecyclerView's dispatchTouchEvent directly, so events re-dispatched by the over-scroll
     * code do not go through the override above again.
     */
    private boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
