/*
 * Slides a content child in from one edge of this container, while a handle child stays at that
 * edge and can be dragged, tapped or clicked to open and close it. Measuring and layout put the
 * handle at its open or closed rest spot for the chosen orientation, and size the content to the
 * space beyond the handle. A gesture is caught in onInterceptTouchEvent and followed in
 * onTouchEvent through moveHandle. On release, performFling picks the end state and starts a timed
 * animation. Frames arrive as MSG_ANIMATE messages about every 16 ms, and doAnimation interpolates
 * the handle position and finishes in openDrawer or closeDrawer, while dispatchDraw paints the
 * content beside the moving handle itself.
 */
package com.ss.android.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bytedance.android.standard.tools.device.DeviceUtils;
import com.bytedance.component.vulcan.uiview.R;

import java.lang.ref.WeakReference;

/**
 * Requires distinct handle and content ids in its attributes, and a measure spec that is not
 * UNSPECIFIED on either axis. mExpanded, mTracking and mAnimating together decide how layout,
 * drawing and touch behave.
 */
public class SuperSlidingDrawer extends ViewGroup {
    /**
     * Base thresholds in density-independent pixels. The constructor multiplies the same numbers
     * by display density and rounds them to get the pixel fields below.
     */
    private static final float MAXIMUM_ACCELERATION = 2000.0f;
    private static final float MAXIMUM_MAJOR_VELOCITY = 200.0f;
    private static final float MAXIMUM_MINOR_VELOCITY = 150.0f;
    private static final float MAXIMUM_TAP_VELOCITY = 100.0f;
    /**
     * The what value of a frame message; SlidingHandler runs doAnimation only for this value.
     */
    private static final int MSG_ANIMATE = 1000;
    /**
     * Orientation codes are compared by equality. 1 and 2 slide along the vertical axis and 4 and
     * 8 along the horizontal one; mVertical is derived from them once, in the constructor.
     */
    public static final int ORIENTATION_BOTTOM_UP = 2;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_LEFT_TO_RIGHT = 4;
    public static final int ORIENTATION_RIGHT_TO_LEFT = 8;
    public static final int ORIENTATION_TOP_DOWN = 1;
    public static final int ORIENTATION_VERTICAL = 1;
    private static final int TAP_THRESHOLD = 6;
    private static final int VELOCITY_UNITS = 1000;
    /**
     * When true, an expanded bottom-up or right-to-left drawer ignores release velocity and stays
     * open or closes by handle position alone; see performFling.
     */
    private boolean isPullExitVelocityInvalid;
    /**
     * Asked on every intercepted event; while it answers true the drawer does not take the
     * gesture.
     */
    public OnChildScrollListener childScrollListener;
    private boolean inPercentMode;
    /**
     * Set on a DOWN while the child can scroll and cleared on UP or CANCEL, so the rest of that
     * gesture stays with the child.
     */
    public boolean isChildScroll = false;
    /**
     * With full-view dragging, false means a drag only starts when the DOWN fell within the
     * handle's vertical band.
     */
    private boolean isChildViewOnTop = true;
    /**
     * Set on each DOWN from inTouchInsideOfView, so it reflects only the handle's vertical band.
     */
    public boolean isTouchHandle;
    private float mAnimatedAcceleration;
    private float mAnimatedVelocity;
    private boolean mAnimating;
    private long mAnimationLastTime;
    /**
     * Handle coordinate along the slide axis for the current frame: its top when vertical, its
     * left when horizontal.
     */
    private float mAnimationPosition;
    private boolean mAllowSingleTap;
    private boolean mAnimateOnClick;
    /**
     * Enables closing on a short tap in mOutFrame while expanded; checked in onTouchEvent.
     */
    private boolean mClosedOnTouchOutside;
    private View mContent;
    private final int mContentId;
    private int mContentHeight;
    private int mContentWidth;
    /**
     * How far the closed handle sits past its edge. Top-down and left-to-right rest at
     * -mCollapsedOffset, and the other two at the far size plus it, so positive values push the
     * handle partly outside this view.
     */
    private int mCollapsedOffset;
    /**
     * Uptime in ms at which the next frame message is due. It is advanced by 16 per frame, so
     * frames keep a fixed schedule from the fling start.
     */
    private long mCurrentAnimationTime;
    /**
     * Becomes true once a tracked finger moves farther than mTapThreshold; while it is false, a
     * slow release may count as a tap.
     */
    private boolean mDragging;
    /**
     * Animation length in ms, used by incrementAnimation to turn elapsed time into a fraction.
     */
    private long mDuration;
    /**
     * Logical open state. It changes only in openDrawer and closeDrawer, which is where the open
     * and close listeners fire.
     */
    private boolean mExpanded;
    /**
     * Space kept between the fully open handle and the far edge; onMeasure also takes it off the
     * content size.
     */
    private int mExpandedOffset;
    /**
     * Handle coordinate where the running animation began; together with mTotalValue it defines
     * the whole path to the target.
     */
    private float mFromAnimationPosition;
    private View mHandle;
    private int mHandleHeight;
    private final int mHandleId;
    private int mHandleWidth;
    private final Handler mHandler;
    private Interpolator mInterpolator;
    /**
     * When true, a drag may begin anywhere in this view, not only on the handle.
     */
    private boolean mIsDragFullView;
    /**
     * DOWN position in view coordinates. It is the reference point for the touch slop, tap
     * threshold and tap-outside checks.
     */
    private float mLastDownX;
    private float mLastDownY;
    /**
     * While set, interception is off, onTouchEvent swallows every event, and handle clicks do
     * nothing.
     */
    private boolean mLocked;
    /**
     * Pixel values from the constructor, each the dp base above times density, rounded.
     */
    private final int mMaximumAcceleration;
    private final int mMaximumMajorVelocity;
    private final int mMaximumMinorVelocity;
    private final int mMaximumTapVelocity;
    private OnDrawerCloseListener mOnDrawerCloseListener;
    private OnDrawerOpenListener mOnDrawerOpenListener;
    private OnDrawerScrollListener mOnDrawerScrollListener;
    private OnDrawerSlideCloseListener mOnDrawerSlideCloseListener;
    private int mOrientation;
    private long mStartAnimationTime;
    /**
     * Pixel distance a tracked finger may travel and still count as a tap. It is also the margin
     * near each end within which a tap toggles the drawer.
     */
    private final int mTapThreshold;
    /**
     * Signed distance from mFromAnimationPosition to the fling target; each frame adds the
     * interpolated fraction of it.
     */
    private float mTotalValue;
    /**
     * System touch slop in pixels. A MOVE must exceed it to start a drag, and a tap-outside UP
     * must stay under it.
     */
    private final int mTouchSlop;
    /**
     * Finger coordinate minus the handle edge at drag start. It is subtracted from later
     * coordinates so the handle keeps its grip offset instead of jumping under the finger.
     */
    private int mTouchDelta;
    /**
     * Whether the last DOWN landed in mOutFrame, the area past the handle on the side away from
     * the content.
     */
    private boolean mTouchOutside;
    /**
     * True from a drag start or a tap-capable DOWN until stopTracking. mVelocityTracker is
     * obtained right after it is set and released in stopTracking.
     */
    private boolean mTracking;
    private boolean mVertical;
    /**
     * Units for computeCurrentVelocity, 1000 times density; at density 2 it is 2000, so velocities
     * come out as pixels per 2000 ms.
     */
    private final int mVelocityUnits;
    private VelocityTracker mVelocityTracker;
    private onTouchOutsideCloseListener onTouchOutsideCloseListener;
    /**
     * Pixel height from setInPercentMode. It is added to the band in which a released, expanded
     * bottom-up or right-to-left drawer stays open.
     */
    private int slideMaxHeight;
    /**
     * Optional exit band for vertical drawers; zero means use the handle height, see
     * getVerticalExitOffset.
     */
    private int verticalExitOffset;
    /**
     * Scratch rectangles reused on every touch event and handle move, so none is allocated per
     * event.
     */
    private final Rect mFrame = new Rect();
    private final Rect mOutFrame = new Rect();
    private final Rect mInvalidate = new Rect();
    private static final Interpolator DEFAULT_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Sentinel positions for moveHandle that jump the handle straight to its fully open or fully
     * closed rest spot.
     */
    private static final int EXPANDED_FULL_OPEN = -10001;
    private static final int COLLAPSED_FULL_CLOSED = -10002;
    /**
     * Frame spacing in ms; the scheduling code adds the same 16.
     */
    private static final int ANIMATION_FRAME_DURATION = 16;
    /**
     * Default animation length in ms, matching the 300 set in the constructor.
     */
    private static final int DEFAULT_DURATION = 300;

    /**
     * Lets a child stop the drawer from dragging while that child can still scroll.
     */
    public interface OnChildScrollListener {
        boolean isChildCanScroll();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    /**
     * Receives moves from moveHandle. distance is how far the handle is from its closed rest spot
     * in pixels, and fraction is that distance divided by getRange, so 0 means closed and 1 fully
     * open.
     */
    public interface OnDrawerScrollListener {
        void onScroll(int distance, float fraction);

        void onScrollEnded();

        void onScrollStarted();
    }

    /**
     * Fired from performFling when a released gesture on an expanded drawer resolves to closing;
     * scripted closes do not fire it.
     */
    public interface OnDrawerSlideCloseListener {
        void onDrawerSlideClosed();
    }

    /**
     * Fired after a tap outside the handle has started the closing animation.
     */
    public interface onTouchOutsideCloseListener {
        void onTouchOutsideToClose();
    }

    /**
     * Holds the drawer only weakly, so a queued frame message does not keep the view reachable;
     * once the drawer is collected, messages are ignored.
     */
    @SuppressLint("CI_HandlerLeak")
    public static class SlidingHandler extends Handler {

        private WeakReference<SuperSlidingDrawer> weakReference;

        public SlidingHandler(SuperSlidingDrawer drawer) {
            System.out.println("SliderHandler constructor， slidingDrawer=" + drawer);
            this.weakReference = new WeakReference<>(drawer);
        }

        @Override
        public void handleMessage(Message message) {
            SuperSlidingDrawer drawer = this.weakReference.get();
            if (message.what == MSG_ANIMATE && drawer != null) {
                drawer.doAnimation();
            }
        }
    }

    /**
     * Click listener set on the handle. It honors the lock and the single-tap flag, then animates
     * or jumps according to mAnimateOnClick.
     */
    public class DrawerToggler implements View.OnClickListener {
        private DrawerToggler() {
        }

        @Override
        public void onClick(View view) {
            if (!SuperSlidingDrawer.this.mLocked && SuperSlidingDrawer.this.mAllowSingleTap) {
                if (SuperSlidingDrawer.this.mAnimateOnClick) {
                    SuperSlidingDrawer.this.animateToggle();
                } else {
                    SuperSlidingDrawer.this.toggle();
                }
            }
        }
    }

    /**
     * Inflation constructor; delegates with a zero default style.
     */
    public SuperSlidingDrawer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Runs prepareTracking first. With always set, performFling picks the state opposite to
     * mExpanded, so the signed acceleration given here is only stored as mAnimatedVelocity. For
     * any other orientation no fling starts.
     */
    private void animateClose(int position) {
        prepareTracking(position);
        int orientation = this.mOrientation;
        if (orientation == ORIENTATION_TOP_DOWN) {
            performFling(position, -this.mMaximumAcceleration, true);
        } else if (orientation != ORIENTATION_BOTTOM_UP) {
            if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                    performFling(position, this.mMaximumAcceleration, true);
                }
            } else {
                performFling(position, -this.mMaximumAcceleration, true);
            }
        } else {
            performFling(position, this.mMaximumAcceleration, true);
        }
    }

    /**
     * Mirror of animateClose(int) with the opposite sign; it likewise ends in the state opposite
     * to mExpanded.
     */
    private void animateOpen(int position) {
        prepareTracking(position);
        int orientation = this.mOrientation;
        if (orientation == ORIENTATION_TOP_DOWN) {
            performFling(position, this.mMaximumAcceleration, true);
        } else if (orientation != ORIENTATION_BOTTOM_UP) {
            if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                    performFling(position, -this.mMaximumAcceleration, true);
                }
            } else {
                performFling(position, this.mMaximumAcceleration, true);
            }
        } else {
            performFling(position, -this.mMaximumAcceleration, true);
        }
    }

    /**
     * Snaps the handle to the closed rest spot, hides the content and drops its drawing cache. The
     * close listener runs only when the drawer really changes from expanded.
     */
    private void closeDrawer() {
        moveHandle(-10002);
        this.mContent.setVisibility(View.GONE);
        this.mContent.destroyDrawingCache();
        if (!this.mExpanded) {
            return;
        }
        this.mExpanded = false;
        OnDrawerCloseListener onDrawerCloseListener = this.mOnDrawerCloseListener;
        if (onDrawerCloseListener != null) {
            onDrawerCloseListener.onDrawerClosed();
        }
    }

    /**
     * Straight-line distance between two points; for example, (0,0) and (3,4) give 5.
     */
    private double distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * Runs one animation frame from the handler. It returns at once if the animation was stopped
     * in the meantime, so a stale message does nothing.
     */
    private void doAnimation() {
        boolean opened;
        boolean closed;
        if (!this.mAnimating) {
            return;
        }
        // Position comes from elapsed time, not frame count, so a late frame catches up instead of
        // slowing the slide.
        incrementAnimation();
        int orientation = this.mOrientation;
        // The end checks match the targets performFling sets. For bottom-up with expanded offset
        // 100, content height 850 and collapsed offset 0, the drawer opens at 100 or less and
        // closes at 950 or more. A custom interpolator must reach 1 or more at full time for the
        // animation to end.
        if (orientation == ORIENTATION_TOP_DOWN) {
            opened = this.mAnimationPosition >= ((float) this.mContentHeight);
            closed = this.mAnimationPosition <= ((float) (-this.mCollapsedOffset));
        } else if (orientation != ORIENTATION_BOTTOM_UP) {
            if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                if (orientation != ORIENTATION_RIGHT_TO_LEFT) {
                    closed = false;
                    opened = false;
                } else {
                    opened = this.mAnimationPosition <= ((float) this.mExpandedOffset);
                    closed = this.mAnimationPosition >= ((float) (this.mExpandedOffset + this.mContentWidth + this.mCollapsedOffset));
                }
            } else {
                opened = this.mAnimationPosition >= ((float) this.mContentWidth);
                closed = this.mAnimationPosition <= ((float) (-this.mCollapsedOffset));
            }
        } else {
            opened = this.mAnimationPosition <= ((float) this.mExpandedOffset);
            closed = this.mAnimationPosition >= ((float) (this.mExpandedOffset + this.mContentHeight + this.mCollapsedOffset));
        }
        // Opening wins when both checks pass. Either end clears mAnimating before the final snap,
        // so drawing and layout go back to their resting paths.
        if (opened) {
            this.mAnimating = false;
            openDrawer();
            return;
        }
        if (closed) {
            this.mAnimating = false;
            closeDrawer();
            return;
        }
        // Mid-flight, move the handle, then queue the next frame at an absolute uptime 16 ms after
        // the previous due time.
        moveHandle((int) this.mAnimationPosition);
        this.mCurrentAnimationTime += 16;
        this.mHandler.sendMessageAtTime(this.mHandler.obtainMessage(MSG_ANIMATE), this.mCurrentAnimationTime);
    }

    /**
     * Zero means no exit offset was set, so the handle height is used instead.
     */
    private int getVerticalExitOffset() {
        int offset = this.verticalExitOffset;
        return offset != 0 ? offset : this.mHandleHeight;
    }

    /**
     * Checks only the vertical band: true when the raw Y lies strictly between the view's top
     * (from getLocationInWindow) and that top plus its height. X is not looked at.
     */
    public static boolean inTouchInsideOfView(View view, MotionEvent motionEvent) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int top = location[1];
        return ((float) motionEvent.getRawY()) > ((float) top) && ((float) motionEvent.getRawY()) < ((float) (view.getHeight() + top));
    }

    /**
     * Example with the default decelerating curve: duration 300, 150 ms elapsed, start 950 and
     * total -850 give fraction 0.5, curve value 0.75 and position 950 - 637.5 = 312.5. Elapsed
     * time is capped at the duration, so with that curve the last frame lands exactly on start
     * plus total.
     */
    private void incrementAnimation() {
        long elapsed = SystemClock.uptimeMillis() - this.mStartAnimationTime;
        long duration = this.mDuration;
        if (elapsed > duration) {
            elapsed = duration;
        }
        this.mAnimationPosition = this.mFromAnimationPosition + (this.mTotalValue * this.mInterpolator.getInterpolation(((float) elapsed) / ((float) duration)));
    }

    /**
     * Forwards to the scroll listener if one is set.
     */
    private void invokeScrollListener(int distance, float fraction) {
        OnDrawerScrollListener onDrawerScrollListener = this.mOnDrawerScrollListener;
        if (onDrawerScrollListener != null) {
            onDrawerScrollListener.onScroll(distance, fraction);
        }
    }

    private boolean isInPercentMode() {
        return this.inPercentMode;
    }

    /**
     * True when the move is at least as vertical as horizontal and the second point is level with
     * or below the first. For example, (100,100) to (110,140) gives true, and (100,100) to
     * (110,60) gives false.
     */
    private boolean isInVerticalOrientation(float x1, float y1, float x2, float y2) {
        float dy = y1 - y2;
        return Math.abs(dy) >= Math.abs(x1 - x2) && dy <= 0.0f;
    }

    // position is either a handle coordinate or EXPANDED_FULL_OPEN / COLLAPSED_FULL_CLOSED
    private void moveHandle(int position) {
        // Sentinels jump the handle to an end. Any other value is clamped between the low end
        // (-mCollapsedOffset for top-down or left-to-right, mExpandedOffset otherwise) and the
        // high end on the far side, and listeners then get the new distance and fraction.
        View handle = this.mHandle;
        if (this.mVertical) {
            // delta would move the handle to the low end and deltaToEnd to the high end. Example:
            // bottom-up, height 1000, handle 50, expanded offset 100, collapsed 0 and handle top
            // 500 give delta -400 and deltaToEnd 450.
            int delta = (this.mOrientation == ORIENTATION_TOP_DOWN ? -this.mCollapsedOffset : this.mExpandedOffset) - handle.getTop();
            int bottomOffset = this.mOrientation == ORIENTATION_TOP_DOWN ? -this.mExpandedOffset : this.mCollapsedOffset;
            int deltaToEnd = getBottom() + bottomOffset - getTop() - this.mHandleHeight - handle.getTop();
            // For top-down the high end is the open spot, and for bottom-up it is the closed one,
            // hence the swapped offsets for each sentinel.
            if (position == EXPANDED_FULL_OPEN) {
                if (this.mOrientation == ORIENTATION_TOP_DOWN) {
                    handle.offsetTopAndBottom(deltaToEnd);
                } else {
                    handle.offsetTopAndBottom(delta);
                }
                invalidate();
            } else if (position == COLLAPSED_FULL_CLOSED) {
                if (this.mOrientation == ORIENTATION_TOP_DOWN) {
                    handle.offsetTopAndBottom(delta);
                } else {
                    handle.offsetTopAndBottom(deltaToEnd);
                }
                invalidate();
            } else {
                // Continuing the example: position 300 gives requested -200 and top 300. Position
                // 1200 is capped at 450, giving top 950. Position 50 is below the low end, so
                // delta keeps -400 and the handle stops at 100.
                int requested = position - handle.getTop();
                if (position >= (this.mOrientation == ORIENTATION_TOP_DOWN ? -this.mCollapsedOffset : this.mExpandedOffset)) {
                    if (requested > deltaToEnd) {
                        delta = deltaToEnd;
                    } else {
                        delta = requested;
                    }
                }
                // No movement means no redraw and no scroll callback.
                if (delta == 0) {
                    return;
                }
                handle.offsetTopAndBottom(delta);
                // Redraw only the union of the old and new handle rects plus the content strip
                // beside the old handle: above it for top-down, below it for bottom-up. frame.top
                // - delta is the old top.
                Rect frame = this.mFrame;
                Rect region = this.mInvalidate;
                handle.getHitRect(frame);
                region.set(frame);
                region.union(frame.left, frame.top - delta, frame.right, frame.bottom - delta);
                if (this.mOrientation == ORIENTATION_TOP_DOWN) {
                    region.union(0, 0, getWidth(), frame.top - delta);
                } else {
                    region.union(0, frame.bottom - delta, getWidth(), this.mContent.getHeight() + (frame.bottom - delta));
                }
                invalidate(region);
            }
            // Sentinel moves report the exact ends, getRange() or 0, rather than a measured
            // distance.
            if (position == EXPANDED_FULL_OPEN) {
                invokeScrollListener(getRange(), 1.0f);
            } else if (position == COLLAPSED_FULL_CLOSED) {
                invokeScrollListener(0, 0.0f);
            } else {
                // For bottom-up the distance counts back from the closed spot: with range 850 and
                // expanded offset 100, top 100 gives 850 and fraction 1, and top 950 gives 0.
                int range = getRange();
                int scrolled;
                if (this.mOrientation == ORIENTATION_TOP_DOWN) {
                    scrolled = handle.getTop() + this.mCollapsedOffset;
                } else {
                    scrolled = range - (handle.getTop() - this.mExpandedOffset);
                }
                invokeScrollListener(scrolled, (float) scrolled / range);
            }
        } else {
            // Horizontal mirror of the branch above, using left edges, widths and
            // offsetLeftAndRight; left-to-right plays the role of top-down.
            int delta = (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT ? -this.mCollapsedOffset : this.mExpandedOffset) - handle.getLeft();
            int rightOffset = this.mOrientation == ORIENTATION_LEFT_TO_RIGHT ? -this.mExpandedOffset : this.mCollapsedOffset;
            int deltaToEnd = getRight() + rightOffset - getLeft() - this.mHandleWidth - handle.getLeft();
            if (position == EXPANDED_FULL_OPEN) {
                if (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT) {
                    handle.offsetLeftAndRight(deltaToEnd);
                } else {
                    handle.offsetLeftAndRight(delta);
                }
                invalidate();
            } else if (position == COLLAPSED_FULL_CLOSED) {
                if (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT) {
                    handle.offsetLeftAndRight(delta);
                } else {
                    handle.offsetLeftAndRight(deltaToEnd);
                }
                invalidate();
            } else {
                int requested = position - handle.getLeft();
                if (position >= (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT ? -this.mCollapsedOffset : this.mExpandedOffset)) {
                    if (requested > deltaToEnd) {
                        delta = deltaToEnd;
                    } else {
                        delta = requested;
                    }
                }
                if (delta == 0) {
                    return;
                }
                handle.offsetLeftAndRight(delta);
                Rect frame = this.mFrame;
                Rect region = this.mInvalidate;
                handle.getHitRect(frame);
                region.set(frame);
                // The content strip lies left of the old handle for left-to-right and right of it
                // for right-to-left.
                region.union(frame.left - delta, frame.top, frame.right - delta, frame.bottom);
                if (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT) {
                    region.union(0, 0, frame.left - delta, getHeight());
                } else {
                    int right = frame.right;
                    region.union(right - delta, 0, this.mContent.getWidth() + (right - delta), getHeight());
                }
                invalidate(region);
            }
            if (position == EXPANDED_FULL_OPEN) {
                invokeScrollListener(getRange(), 1.0f);
            } else if (position == COLLAPSED_FULL_CLOSED) {
                invokeScrollListener(0, 0.0f);
            } else {
                int range = getRange();
                int scrolled;
                if (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT) {
                    scrolled = handle.getLeft() + this.mCollapsedOffset;
                } else {
                    scrolled = range - (handle.getLeft() - this.mExpandedOffset);
                }
                invokeScrollListener(scrolled, (float) scrolled / range);
            }
        }
    }

    /**
     * Snaps the handle to the open spot and shows the content. The open listener runs only on a
     * real change from closed.
     */
    private void openDrawer() {
        moveHandle(EXPANDED_FULL_OPEN);
        this.mContent.setVisibility(View.VISIBLE);
        if (this.mExpanded) {
            return;
        }
        this.mExpanded = true;
        OnDrawerOpenListener onDrawerOpenListener = this.mOnDrawerOpenListener;
        if (onDrawerOpenListener != null) {
            onDrawerOpenListener.onDrawerOpened();
        }
    }

    /**
     * Variant used by scripted animations; it never fires the slide-close listener.
     */
    private void performFling(int position, float velocity, boolean always) {
        performFling(position, velocity, always, false);
    }

    /**
     * Gets the content ready for dispatchDraw to paint during motion. It is skipped while
     * animating, so the content is not remeasured mid-flight.
     */
    private void prepareContent() {
        if (this.mAnimating) {
            return;
        }
        View view = this.mContent;
        // Since onLayout is skipped while moving, a pending layout request is served here with the
        // same sizes and positions that onMeasure and onLayout give. 1073741824 is
        // MeasureSpec.EXACTLY.
        if (view.isLayoutRequested()) {
            if (this.mVertical) {
                int handleHeight = this.mHandleHeight;
                int bottom = (getBottom() - getTop()) - handleHeight;
                int expandedOffset = this.mExpandedOffset;
                view.measure(View.MeasureSpec.makeMeasureSpec(getRight() - getLeft(), 1073741824), View.MeasureSpec.makeMeasureSpec(bottom - expandedOffset, 1073741824));
                if (this.mOrientation == ORIENTATION_TOP_DOWN) {
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                } else {
                    view.layout(0, handleHeight + expandedOffset, view.getMeasuredWidth(), view.getMeasuredHeight() + expandedOffset + handleHeight);
                }
            } else {
                int width = this.mHandle.getWidth();
                view.measure(View.MeasureSpec.makeMeasureSpec(((getRight() - getLeft()) - width) - this.mExpandedOffset, 1073741824), View.MeasureSpec.makeMeasureSpec(getBottom() - getTop(), 1073741824));
                if (this.mOrientation == ORIENTATION_LEFT_TO_RIGHT) {
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                } else {
                    int expandedOffset = this.mExpandedOffset;
                    view.layout(expandedOffset + width, 0, view.getMeasuredWidth() + expandedOffset + width, view.getMeasuredHeight());
                }
            }
        }
        // Runs pre-draw listeners so the content is current. A bitmap cache is built only without
        // hardware acceleration; with it, dispatchDraw falls back to drawing the child translated.
        view.getViewTreeObserver().dispatchOnPreDraw();
        if (!view.isHardwareAccelerated()) {
            view.buildDrawingCache();
        }
        // The content stays GONE during motion, so it gets no touch events; openDrawer makes it
        // visible only when the drawer ends open.
        view.setVisibility(View.GONE);
    }

    private void prepareTracking(int position) {
        this.mTracking = true;
        this.mVelocityTracker = VelocityTracker.obtain();
        // A closed drawer ignores position and jumps the handle to its closed spot. It sets
        // mAnimating and clears pending frames, so dispatchDraw paints the content and onLayout
        // holds still before any frame is queued.
        if (!this.mExpanded) {
            this.mAnimatedAcceleration = this.mMaximumAcceleration;
            this.mAnimatedVelocity = this.mMaximumMajorVelocity;
            int orientation = this.mOrientation;
            if (orientation != ORIENTATION_TOP_DOWN) {
                if (orientation != ORIENTATION_BOTTOM_UP) {
                    if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                        if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                            this.mAnimationPosition = (getWidth() - this.mHandleWidth) + this.mCollapsedOffset;
                        }
                    } else {
                        this.mAnimationPosition = -this.mCollapsedOffset;
                    }
                } else {
                    this.mAnimationPosition = (getHeight() - this.mHandleHeight) + this.mCollapsedOffset;
                }
            } else {
                this.mAnimationPosition = -this.mCollapsedOffset;
            }
            moveHandle((int) this.mAnimationPosition);
            this.mAnimating = true;
            this.mHandler.removeMessages(MSG_ANIMATE);
            long uptimeMillis = SystemClock.uptimeMillis();
            this.mAnimationLastTime = uptimeMillis;
            this.mCurrentAnimationTime = uptimeMillis + 16;
            this.mAnimating = true;
            return;
        }
        // An open drawer stops any running animation and moves the handle to the given position.
        if (this.mAnimating) {
            this.mAnimating = false;
            this.mHandler.removeMessages(MSG_ANIMATE);
        }
        moveHandle(position);
    }

    /**
     * Releases the press state, reports the end of a scroll only if tracking was on, and frees the
     * velocity tracker; a second call skips both the callback and the recycle.
     */
    private void stopTracking() {
        this.mHandle.setPressed(false);
        if (this.mTracking) {
            OnDrawerScrollListener onDrawerScrollListener = this.mOnDrawerScrollListener;
            if (onDrawerScrollListener != null) {
                onDrawerScrollListener.onScrollEnded();
            }
        }
        this.mTracking = false;
        this.mDragging = false;
        VelocityTracker velocityTracker = this.mVelocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.mVelocityTracker = null;
        }
    }

    /**
     * Animated counterpart of toggle, chosen from mExpanded at call time.
     */
    public void animateToggle() {
        if (!this.mExpanded) {
            animateOpen();
        } else {
            animateClose();
        }
    }

    /**
     * Closes without animation; the layout request lets onLayout put the handle at its closed
     * spot.
     */
    public void close() {
        closeDrawer();
        invalidate();
        requestLayout();
    }

    /**
     * Draws the handle first, then the content over it. While tracking or animating, the content
     * is painted next to the handle: above it for top-down, below for bottom-up, left for
     * left-to-right and right for right-to-left.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        View view = this.mHandle;
        drawChild(canvas, view, drawingTime);
        if (this.mTracking || this.mAnimating) {
            // A cached bitmap is drawn at the handle's edge; for example, bottom-up with handle
            // bottom 450 draws the bitmap from y 450.
            Bitmap drawingCache = this.mContent.getDrawingCache();
            if (drawingCache != null) {
                int orientation = this.mOrientation;
                if (orientation == ORIENTATION_TOP_DOWN) {
                    canvas.drawBitmap(drawingCache, 0.0f, view.getTop() - this.mContent.getMeasuredHeight(), null);
                } else if (orientation != ORIENTATION_BOTTOM_UP) {
                    if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                        if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                            canvas.drawBitmap(drawingCache, view.getRight(), 0.0f, null);
                        }
                    } else {
                        canvas.drawBitmap(drawingCache, view.getLeft() - this.mContent.getMeasuredWidth(), 0.0f, null);
                    }
                } else {
                    canvas.drawBitmap(drawingCache, 0.0f, view.getBottom(), null);
                }
            } else {
                // Without a cache the canvas is shifted from the content's laid-out spot.
                // Bottom-up content laid out at 150 (offset 100 plus handle 50), shifted by handle
                // top 400 minus 100, lands at 450, the handle bottom.
                canvas.save();
                int orientation = this.mOrientation;
                if (orientation == ORIENTATION_TOP_DOWN) {
                    canvas.translate(0.0f, view.getTop() - this.mContent.getMeasuredHeight());
                } else if (orientation != ORIENTATION_BOTTOM_UP) {
                    if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                        if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                            canvas.translate(view.getLeft() - this.mExpandedOffset, 0.0f);
                        }
                    } else {
                        canvas.translate(view.getLeft() - this.mContent.getMeasuredWidth(), 0.0f);
                    }
                } else {
                    canvas.translate(0.0f, view.getTop() - this.mExpandedOffset);
                }
                drawChild(canvas, this.mContent, drawingTime);
                canvas.restore();
            }
            return;
        }
        // At rest, the content is painted at its laid-out position only when open; the base
        // class's normal child drawing is never run here.
        if (this.mExpanded) {
            drawChild(canvas, this.mContent, drawingTime);
        }
    }

    public View getContent() {
        return this.mContent;
    }

    public int getExpandedOffset() {
        return this.mExpandedOffset;
    }

    public View getHandle() {
        return this.mHandle;
    }

    /**
     * Full travel of the handle between its rest spots; for example, content height 850 and
     * collapsed offset 20 give 870.
     */
    public int getRange() {
        int orientation = this.mOrientation;
        return (orientation == ORIENTATION_TOP_DOWN || orientation == ORIENTATION_BOTTOM_UP) ? this.mContentHeight + this.mCollapsedOffset : this.mContentWidth + this.mCollapsedOffset;
    }

    public boolean isChildViewOnTop() {
        return this.isChildViewOnTop;
    }

    /**
     * True during a drag or animation; onLayout does nothing while it holds.
     */
    public boolean isMoving() {
        return this.mTracking || this.mAnimating;
    }

    public boolean isOpened() {
        return this.mExpanded;
    }

    public void lock() {
        this.mLocked = true;
    }

    /**
     * Resolves the children named by the handle and content attributes; each must exist. The
     * content starts GONE because the drawer starts closed.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mHandle = findViewById(this.mHandleId);
        if (this.mHandle == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
        }
        View view = this.mHandle;
        // Clicks on the handle toggle the drawer through DrawerToggler.
        view.setOnClickListener(new DrawerToggler());
        View content = findViewById(this.mContentId);
        this.mContent = content;
        if (content == null) {
            throw new IllegalArgumentException("The content attribute is must refer to an existing child.");
        }
        content.setVisibility(View.GONE);
    }

    /**
     * Reports this class name to accessibility services, here and in the node info below.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setClassName(SuperSlidingDrawer.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName(SuperSlidingDrawer.class.getName());
    }

    /**
     * Decides whether the drawer takes the gesture. It steals events only when full-view drag is
     * on, tracking is already running, or the point is inside the handle's hit rect.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.mLocked) {
            return false;
        }
        // While a child reports it can scroll, a gesture that started then is left to the child
        // until UP or CANCEL. This holds even if the child stops being able to scroll
        // mid-gesture.
        OnChildScrollListener onChildScrollListener = this.childScrollListener;
        if (onChildScrollListener != null && onChildScrollListener.isChildCanScroll()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.isChildScroll = true;
            }
            return false;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.isChildScroll = false;
        }
        if (this.isChildScroll) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // mOutFrame becomes the strip past the handle on the side away from the content, such as
        // below the handle for top-down and above it for bottom-up; a DOWN there arms tap-outside
        // closing.
        Rect frame = this.mFrame;
        Rect outFrame = this.mOutFrame;
        View view = this.mHandle;
        view.getHitRect(frame);
        int orientation = this.mOrientation;
        if (orientation == ORIENTATION_TOP_DOWN) {
            outFrame.set(frame.left, frame.bottom, frame.right, getBottom());
        } else if (orientation != ORIENTATION_BOTTOM_UP) {
            if (orientation != ORIENTATION_LEFT_TO_RIGHT) {
                if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
                    outFrame.set(getLeft(), frame.top, frame.left, frame.bottom);
                }
            } else {
                outFrame.set(frame.right, frame.top, getRight(), frame.bottom);
            }
        } else {
            outFrame.set(frame.left, getTop(), frame.right, frame.top);
        }
        // A DOWN records the start point used by the later slop and tap checks.
        if (action == MotionEvent.ACTION_DOWN) {
            this.mTouchOutside = outFrame.contains((int) x, (int) y);
            this.mLastDownX = x;
            this.mLastDownY = y;
            this.isTouchHandle = inTouchInsideOfView(view, motionEvent);
        }
        // mTracking keeps interception going after the finger leaves the handle.
        if (this.mIsDragFullView || this.mTracking || frame.contains((int) x, (int) y)) {
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action == MotionEvent.ACTION_MOVE) {
                        // MOVE starts a drag once the finger travels past the system touch
                        // slop from the DOWN point.
                        if (distance(this.mLastDownX, this.mLastDownY, x, y) > this.mTouchSlop) {
                            // With full-view drag, only a mainly downward move starts a drag, and
                            // when the child is not on top, the DOWN must also have hit the
                            // handle's band.
                            if (this.mIsDragFullView) {
                                if (!isInVerticalOrientation(this.mLastDownX, this.mLastDownY, x, y) || (!isChildViewOnTop() && !this.isTouchHandle)) {
                                    return false;
                                }
                            }
                            // From here the drawer owns the gesture, and the handle is grabbed at
                            // its current edge.
                            this.mTracking = true;
                            this.mDragging = true;
                            prepareContent();
                            OnDrawerScrollListener onDrawerScrollListener = this.mOnDrawerScrollListener;
                            if (onDrawerScrollListener != null) {
                                onDrawerScrollListener.onScrollStarted();
                            }
                            if (this.mVertical) {
                                int top = view.getTop();
                                this.mTouchDelta = ((int) y) - top;
                                prepareTracking(top);
                            } else {
                                int left = view.getLeft();
                                this.mTouchDelta = ((int) x) - left;
                                prepareTracking(left);
                            }
                            // The first event goes to the tracker before returning true; later
                            // events arrive in onTouchEvent.
                            this.mVelocityTracker.addMovement(motionEvent);
                            return true;
                        }
                        return false;
                    }
                    if (action != MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                }
                // UP and CANCEL both land here and end any tracking.
                stopTracking();
            } else {
                // DOWN on the handle presses it. With single tap allowed, tracking starts at
                // once so onTouchEvent can treat the release as a tap.
                this.mDragging = false;
                view.setPressed(true);
                if (this.mAllowSingleTap) {
                    this.mTracking = true;
                    prepareContent();
                    OnDrawerScrollListener onDrawerScrollListener2 = this.mOnDrawerScrollListener;
                    if (onDrawerScrollListener2 != null) {
                        onDrawerScrollListener2.onScrollStarted();
                    }
                    if (this.mVertical) {
                        int top2 = view.getTop();
                        this.mTouchDelta = ((int) y) - top2;
                        prepareTracking(top2);
                    } else {
                        int left2 = view.getLeft();
                        this.mTouchDelta = ((int) x) - left2;
                        prepareTracking(left2);
                    }
                    this.mVelocityTracker.addMovement(motionEvent);
                    return true;
                }
                // Without single tap, the DOWN passes to the children. The handle's click listener
                // also does nothing then, since it checks the same flag.
                return false;
            }
        }
        return false;
    }

    /**
     * Places the handle at its open or closed rest spot and the content beside the open spot,
     * centering the handle across the slide axis. It is skipped while moving, so a layout pass
     * cannot snap the handle mid-drag.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isMoving()) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        View handle = this.mHandle;
        int handleWidth = handle.getMeasuredWidth();
        int handleHeight = handle.getMeasuredHeight();
        View content = this.mContent;
        int orientation = this.mOrientation;
        int handleLeft = 0;
        int handleTop;
        // Example for bottom-up with height 1000, handle height 50, expanded offset 100 and
        // collapsed 0: open top 100, closed top 950, and content laid out from 150 to 1000.
        if (orientation == ORIENTATION_TOP_DOWN) {
            handleLeft = (width - handleWidth) / 2;
            if (this.mExpanded) {
                handleTop = height - handleHeight - this.mExpandedOffset;
            } else {
                handleTop = -this.mCollapsedOffset;
            }
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        } else if (orientation == ORIENTATION_BOTTOM_UP) {
            handleLeft = (width - handleWidth) / 2;
            if (this.mExpanded) {
                handleTop = this.mExpandedOffset;
            } else {
                handleTop = height - handleHeight + this.mCollapsedOffset;
            }
            int contentTop = this.mExpandedOffset + handleHeight;
            content.layout(0, contentTop, content.getMeasuredWidth(), content.getMeasuredHeight() + contentTop);
        } else if (orientation == ORIENTATION_LEFT_TO_RIGHT) {
            handleLeft = this.mExpanded ? width - handleWidth - this.mExpandedOffset : -this.mCollapsedOffset;
            handleTop = (height - handleHeight) / 2;
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        } else if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
            handleLeft = this.mExpanded ? this.mExpandedOffset : width - handleWidth + this.mCollapsedOffset;
            handleTop = (height - handleHeight) / 2;
            int contentLeft = this.mExpandedOffset + handleWidth;
            content.layout(contentLeft, 0, content.getMeasuredWidth() + contentLeft, content.getMeasuredHeight());
        } else {
            handleTop = 0;
        }
        if (!this.mAnimating) {
            handle.layout(handleLeft, handleTop, handleWidth + handleLeft, handleHeight + handleTop);
        }
        // Cached sizes read by moveHandle, performFling, doAnimation and getRange until the next
        // layout.
        this.mHandleHeight = handle.getHeight();
        this.mHandleWidth = handle.getWidth();
        this.mContentHeight = content.getHeight();
        this.mContentWidth = content.getWidth();
    }

    /**
     * Takes the full given size and gives the content exactly the rest after the handle and the
     * expanded offset.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED, which leaves no size to split.
        if (mode == 0 || mode2 == 0) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }
        View view = this.mHandle;
        // The handle is measured against the whole view's specs.
        measureChild(view, widthMeasureSpec, heightMeasureSpec);
        if (this.mVertical) {
            // For example, height 1000, handle 50 and expanded offset 100 give a content height of
            // exactly 850.
            int measuredHeight = (size2 - view.getMeasuredHeight()) - this.mExpandedOffset;
            this.mContent.measure(View.MeasureSpec.makeMeasureSpec(size, 1073741824), View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824));
        } else {
            int measuredWidth = (size - view.getMeasuredWidth()) - this.mExpandedOffset;
            this.mContent.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(size2, 1073741824));
        }
        setMeasuredDimension(size, size2);
    }

    /**
     * Handles events once the drawer owns the gesture, plus tap-outside closing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A locked drawer consumes and ignores every event.
        if (this.mLocked) {
            return true;
        }
        int action = motionEvent.getAction();
        // Tap outside to close needs five things: an expanded drawer, no drag running, a DOWN
        // inside outFrame, an UP within touch slop of that DOWN, and setClosedOnTouchOutside
        // enabled.
        if (!this.mTracking && this.mExpanded && this.mTouchOutside && action == MotionEvent.ACTION_UP && this.mClosedOnTouchOutside
                && distance(motionEvent.getX(), motionEvent.getY(), this.mLastDownX, this.mLastDownY) < this.mTouchSlop) {
            animateClose();
            onTouchOutsideCloseListener listener = this.onTouchOutsideCloseListener;
            if (listener != null) {
                listener.onTouchOutsideToClose();
            }
            return true;
        }
        // Every tracked event feeds the velocity tracker, and MOVE drags the handle with the
        // finger minus the grip offset.
        if (this.mTracking) {
            this.mVelocityTracker.addMovement(motionEvent);
            if (action == MotionEvent.ACTION_MOVE) {
                // Passing the tap threshold once marks the gesture as a drag for the rest of it.
                if (!this.mDragging && distance(this.mLastDownX, this.mLastDownY, motionEvent.getX(), motionEvent.getY()) > this.mTapThreshold) {
                    this.mDragging = true;
                }
                moveHandle((int) (this.mVertical ? motionEvent.getY() : motionEvent.getX()) - this.mTouchDelta);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                VelocityTracker velocityTracker = this.mVelocityTracker;
                // At density 2 the units are 2000, so velocities are in pixels per 2000 ms and are
                // compared against the pixel thresholds.
                velocityTracker.computeCurrentVelocity(this.mVelocityUnits);
                float yVelocity = velocityTracker.getYVelocity();
                float xVelocity = velocityTracker.getXVelocity();
                boolean vertical = this.mVertical;
                boolean negative;
                // the minor axis velocity is clamped, the major axis decides the direction
                if (vertical) {
                    negative = yVelocity < 0.0f;
                    if (xVelocity < 0.0f) {
                        xVelocity = -xVelocity;
                    }
                    if (xVelocity > this.mMaximumMinorVelocity) {
                        xVelocity = this.mMaximumMinorVelocity;
                    }
                } else {
                    negative = xVelocity < 0.0f;
                    if (yVelocity < 0.0f) {
                        yVelocity = -yVelocity;
                    }
                    if (yVelocity > this.mMaximumMinorVelocity) {
                        yVelocity = this.mMaximumMinorVelocity;
                    }
                }
                // Example, vertical at density 2: y -900 and x 400 clamp x to 300, giving
                // -hypot(300, 900), about -948.7. The sign comes only from the major axis.
                float velocity = (float) Math.hypot(xVelocity, yVelocity);
                if (negative) {
                    velocity = -velocity;
                }
                int top = this.mHandle.getTop();
                int left = this.mHandle.getLeft();
                // A release is a tap candidate only when single tap is on, no drag happened and
                // the speed is under mMaximumTapVelocity.
                if (this.mAllowSingleTap && !this.mDragging && Math.abs(velocity) < this.mMaximumTapVelocity) {
                    int orientation = this.mOrientation;
                    boolean fromOrigin = orientation == ORIENTATION_TOP_DOWN || orientation == ORIENTATION_LEFT_TO_RIGHT;
                    // a tap counts only when the handle rests near its open or closed end
                    boolean tapped;
                    // Example, bottom-up with height 1000, handle 50, collapsed 0 and threshold
                    // 12: a closed drawer toggles only while the top is above 938, and an open one
                    // with expanded offset 100 only while it is under 112.
                    if (vertical) {
                        if (fromOrigin) {
                            tapped = this.mExpanded
                                    ? top > getBottom() - getTop() - this.mExpandedOffset - this.mHandleHeight - this.mTapThreshold
                                    : top < this.mTapThreshold + this.mExpandedOffset;
                        } else {
                            tapped = this.mExpanded
                                    ? top < this.mTapThreshold + this.mExpandedOffset
                                    : top > getBottom() + this.mCollapsedOffset - getTop() - this.mHandleHeight - this.mTapThreshold;
                        }
                    } else if (fromOrigin) {
                        tapped = this.mExpanded
                                ? left > getRight() - getLeft() - this.mExpandedOffset - this.mHandleWidth - this.mTapThreshold
                                : left < this.mTapThreshold + this.mExpandedOffset;
                    } else {
                        tapped = this.mExpanded
                                ? left < this.mTapThreshold + this.mExpandedOffset
                                : left > getRight() + this.mCollapsedOffset - getLeft() - this.mHandleWidth - this.mTapThreshold;
                    }
                    // playSoundEffect(0) plays the standard click sound. A tap away from the ends
                    // falls back to a normal fling.
                    if (tapped) {
                        playSoundEffect(0);
                        if (this.mExpanded) {
                            animateClose(vertical ? top : left);
                        } else {
                            animateOpen(vertical ? top : left);
                        }
                    } else {
                        performFling(vertical ? top : left, velocity, false, true);
                    }
                } else {
                    // Drags and fast releases are settled by speed and position in performFling,
                    // which may also fire the slide-close listener.
                    performFling(vertical ? top : left, velocity, false, true);
                }
            }
        }
        // Returning true keeps the gesture while tracking or animating. Otherwise the base class
        // decides, and it consumes the DOWN when the view is clickable.
        return this.mTracking || this.mAnimating || super.onTouchEvent(motionEvent);
    }

    /**
     * Opens without animation and sends a window-state-changed accessibility event, type 32.
     */
    public void open() {
        openDrawer();
        invalidate();
        requestLayout();
        sendAccessibilityEvent(32);
    }

    public void setAllowSingleTap(boolean allowSingleTap) {
        this.mAllowSingleTap = allowSingleTap;
    }

    public void setChildViewOnTop(boolean childViewOnTop) {
        this.isChildViewOnTop = childViewOnTop;
    }

    /**
     * Clickable is forced on so onTouchEvent claims the DOWN and later receives the UP that the
     * tap-outside check needs.
     */
    public void setClosedOnTouchOutside(boolean closedOnTouchOutside) {
        if (!isClickable()) {
            setClickable(true);
        }
        this.mClosedOnTouchOutside = closedOnTouchOutside;
    }

    /**
     * No relayout is requested; the new offset is used at the next layout and by later moves and
     * flings.
     */
    public void setCollapsedOffset(int collapsedOffset) {
        this.mCollapsedOffset = collapsedOffset;
    }

    /**
     * In milliseconds. It is read at each frame, so a change mid-animation alters the running one.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setExpandedOffset(int expandedOffset) {
        this.mExpandedOffset = expandedOffset;
    }

    /**
     * Stores the flag and sets slideMaxHeight to percent times the screen height; for example, 0.3
     * of 2000 gives 600.
     */
    public void setInPercentMode(boolean percentMode, float percent) {
        this.inPercentMode = percentMode;
        this.slideMaxHeight = (int) (percent * DeviceUtils.getScreenHeight(getContext()));
    }

    /**
     * Curve for later animations; see incrementAnimation.
     */
    public void setIntepolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public void setIsDragFullView(boolean dragFullView) {
        this.mIsDragFullView = dragFullView;
    }

    public void setOnChildScrollListener(OnChildScrollListener onChildScrollListener) {
        this.childScrollListener = onChildScrollListener;
    }

    public void setOnClosedOnTouchOutsideListener(onTouchOutsideCloseListener listener) {
        this.onTouchOutsideCloseListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.mOnDrawerCloseListener = onDrawerCloseListener;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
        this.mOnDrawerOpenListener = onDrawerOpenListener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener onDrawerScrollListener) {
        this.mOnDrawerScrollListener = onDrawerScrollListener;
    }

    public void setOnDrawerSlideCloseListener(OnDrawerSlideCloseListener onDrawerSlideCloseListener) {
        this.mOnDrawerSlideCloseListener = onDrawerSlideCloseListener;
    }

    public void setPullExitVelocityInvalid(boolean pullExitVelocityInvalid) {
        this.isPullExitVelocityInvalid = pullExitVelocityInvalid;
    }

    /**
     * Pixel band for vertical drawers used in performFling; zero restores the handle-height
     * default.
     */
    public void setVerticalExitOffset(int offset) {
        this.verticalExitOffset = offset;
    }

    /**
     * Opens or closes at once, without animation.
     */
    public void toggle() {
        if (!this.mExpanded) {
            openDrawer();
        } else {
            closeDrawer();
        }
        invalidate();
        requestLayout();
    }

    public void unlock() {
        this.mLocked = false;
    }

    public SuperSlidingDrawer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Defaults are set first, then overridden by attributes; orientation defaults to 1,
        // top-down.
        this.mOrientation = 1;
        this.mAllowSingleTap = true;
        this.mAnimateOnClick = true;
        this.mDuration = 300L;
        this.mHandler = new SlidingHandler(this);
        this.verticalExitOffset = 0;
        this.mInterpolator = DEFAULT_INTERPOLATOR;
        this.mDragging = false;
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.SlidingDrawer, defStyle, 0);
        this.mOrientation = array.getInt(R.styleable.SlidingDrawer_drawer_orientation, 1);
        // mVertical is fixed here; no other code assigns mOrientation.
        this.mVertical = this.mOrientation == ORIENTATION_BOTTOM_UP || this.mOrientation == ORIENTATION_TOP_DOWN;
        this.mCollapsedOffset = (int) array.getDimension(R.styleable.SlidingDrawer_drawer_collapsedOffset, 0.0f);
        this.mExpandedOffset = (int) array.getDimension(R.styleable.SlidingDrawer_drawer_expandedOffset, 0.0f);
        this.mAllowSingleTap = array.getBoolean(R.styleable.SlidingDrawer_drawer_allowSingleTap, true);
        this.mAnimateOnClick = array.getBoolean(R.styleable.SlidingDrawer_drawer_animateOnClick, true);
        // Handle and content ids are required, nonzero and distinct; otherwise an
        // IllegalArgumentException names the missing or shared attribute.
        int resourceId = array.getResourceId(R.styleable.SlidingDrawer_drawer_handle, 0);
        if (resourceId != 0) {
            int resourceId2 = array.getResourceId(R.styleable.SlidingDrawer_drawer_content, 0);
            if (resourceId2 != 0) {
                if (resourceId != resourceId2) {
                    this.mHandleId = resourceId;
                    this.mContentId = resourceId2;
                    float density = getResources().getDisplayMetrics().density;
                    this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // Pixel thresholds are dp values times density, rounded half up. At density 2:
                    // tap threshold 12, tap velocity 200, minor 300, major 400, acceleration 4000
                    // and velocity units 2000.
                    this.mTapThreshold = (int) ((6.0f * density) + 0.5f);
                    this.mMaximumTapVelocity = (int) ((100.0f * density) + 0.5f);
                    this.mMaximumMinorVelocity = (int) ((150.0f * density) + 0.5f);
                    this.mMaximumMajorVelocity = (int) ((200.0f * density) + 0.5f);
                    this.mMaximumAcceleration = (int) ((2000.0f * density) + 0.5f);
                    this.mVelocityUnits = (int) ((density * 1000.0f) + 0.5f);
                    array.recycle();
                    setAlwaysDrawnWithCacheEnabled(false);
                    return;
                }
                throw new IllegalArgumentException("The content and handle attributes must refer to different children.");
            }
            throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }
        throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
    }

    /**
     * Chooses the end state, sets the path from position to that state's rest spot, and queues the
     * first frame 16 ms later. always forces the state opposite to mExpanded, and notifySlideClose
     * allows the slide-close callback.
     */
    private void performFling(int position, float velocity, boolean always, boolean notifySlideClose) {
        this.mAnimationPosition = position;
        this.mAnimatedVelocity = velocity;
        int orientation = this.mOrientation;
        // Top-down and left-to-right open with increasing coordinates and positive velocity, and
        // the other two with decreasing ones.
        boolean fromOrigin = orientation == ORIENTATION_TOP_DOWN || orientation == ORIENTATION_LEFT_TO_RIGHT;
        // decide whether the fling ends in the opened state
        boolean open = false;
        // For an expanded from-origin drawer, a fling faster than the major limit toward closed
        // closes it. Otherwise it stays open only near the open end or with a fast opening fling;
        // for example, top-down with height 1000, handle 50 and offset 0 needs a top of 900 or
        // more.
        if (this.mExpanded) {
            if (!always && (fromOrigin ? !(velocity < -this.mMaximumMajorVelocity)
                    : this.isPullExitVelocityInvalid || !(velocity > this.mMaximumMajorVelocity))) {
                if (fromOrigin) {
                    int size;
                    int handleSize;
                    if (this.mVertical) {
                        size = getHeight();
                        handleSize = this.mHandleHeight;
                    } else {
                        size = getWidth();
                        handleSize = this.mHandleWidth;
                    }
                    open = position >= size - handleSize * 2 - this.mExpandedOffset
                            || !(velocity < this.mMaximumMajorVelocity);
                } else {
                    // The other orientations stay open while the position is within the exit band:
                    // exit offset or handle width, plus expanded offset, plus slideMaxHeight. For
                    // example, 50 + 100 + 0 keeps a top of 150 or less open.
                    open = position <= (this.mVertical ? getVerticalExitOffset() : this.mHandleWidth) + this.mExpandedOffset + this.slideMaxHeight
                            || !this.isPullExitVelocityInvalid && !(velocity > -this.mMaximumMajorVelocity);
                }
            }
            if (!open && notifySlideClose) {
                OnDrawerSlideCloseListener onDrawerSlideCloseListener = this.mOnDrawerSlideCloseListener;
                if (onDrawerSlideCloseListener != null) {
                    onDrawerSlideCloseListener.onDrawerSlideClosed();
                }
            }
        } else if (!always) {
            // For a closed drawer, a fast fling toward closed keeps it closed; otherwise it opens
            // past half the size or on a fast opening fling. Example, bottom-up with height 1000
            // and limit 400: top 450 at -100 opens, top 600 at -500 opens, and top 400 at 500
            // stays closed.
            int size = this.mVertical ? getHeight() : getWidth();
            open = (fromOrigin ? !(velocity < -this.mMaximumMajorVelocity) : !(velocity > this.mMaximumMajorVelocity))
                    && (fromOrigin
                    ? position >= size / 2 || !(velocity < this.mMaximumMajorVelocity)
                    : position <= size / 2 || !(velocity > -this.mMaximumMajorVelocity));
        } else {
            // always on a closed drawer means open.
            open = true;
        }
        this.mFromAnimationPosition = this.mAnimationPosition;
        int target;
        // Targets equal the onLayout rest spots; for example, bottom-up closed is content 850 plus
        // offset 100 plus 0, which is 950.
        if (orientation == ORIENTATION_TOP_DOWN) {
            target = open ? this.mContentHeight : -this.mCollapsedOffset;
        } else if (orientation == ORIENTATION_BOTTOM_UP) {
            target = open ? this.mExpandedOffset : this.mContentHeight + this.mExpandedOffset + this.mCollapsedOffset;
        } else if (orientation == ORIENTATION_LEFT_TO_RIGHT) {
            target = open ? this.mContentWidth : -this.mCollapsedOffset;
        } else if (orientation == ORIENTATION_RIGHT_TO_LEFT) {
            target = open ? this.mExpandedOffset : this.mContentWidth + this.mExpandedOffset + this.mCollapsedOffset;
        } else {
            target = position;
        }
        // Negative when the handle moves toward lower coordinates; zero gives an animation that
        // ends on its first frame.
        this.mTotalValue = target - position;
        this.mStartAnimationTime = SystemClock.uptimeMillis();
        this.mAnimationLastTime = this.mStartAnimationTime;
        this.mCurrentAnimationTime = this.mStartAnimationTime + 16;
        this.mAnimating = true;
        // Any queued frame from an earlier animation is dropped, so only one frame chain runs.
        this.mHandler.removeMessages(MSG_ANIMATE);
        this.mHandler.sendMessageAtTime(this.mHandler.obtainMessage(MSG_ANIMATE), this.mCurrentAnimationTime);
        // Ends tracking last, which fires the scroll-end callback if a drag was being tracked.
        stopTracking();
    }

    /**
     * Animated close from the handle's current spot. The scroll callbacks bracket only the start
     * of the animation; the drawer actually closes later, in doAnimation.
     */
    public void animateClose() {
        prepareContent();
        OnDrawerScrollListener onDrawerScrollListener = this.mOnDrawerScrollListener;
        if (onDrawerScrollListener != null) {
            onDrawerScrollListener.onScrollStarted();
        }
        animateClose(this.mVertical ? this.mHandle.getTop() : this.mHandle.getLeft());
        if (onDrawerScrollListener != null) {
            onDrawerScrollListener.onScrollEnded();
        }
    }

    /**
     * Same as animateClose, but opening, and it also sends a window-state-changed accessibility
     * event.
     */
    public void animateOpen() {
        prepareContent();
        OnDrawerScrollListener onDrawerScrollListener = this.mOnDrawerScrollListener;
        if (onDrawerScrollListener != null) {
            onDrawerScrollListener.onScrollStarted();
        }
        animateOpen(this.mVertical ? this.mHandle.getTop() : this.mHandle.getLeft());
        sendAccessibilityEvent(32);
        if (onDrawerScrollListener != null) {
            onDrawerScrollListener.onScrollEnded();
        }
    }
}
