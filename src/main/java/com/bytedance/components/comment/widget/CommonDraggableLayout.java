/*
 * A RelativeLayout whose children marked draggable in their layout params can be dragged off in
 * one of four directions, using a ViewDragHelper. onInterceptTouchEvent records the down point and
 * fixes the gesture's main direction once the finger passes the touch slop. It intercepts only
 * when that direction is in mDragDirectionFlag and no scrollable view under the down point can
 * still scroll against it; otherwise it may hand the gesture back to the parent. onTouchEvent then
 * feeds events to the helper, whose DragCallback clamps motion to the chosen axis, tracks the
 * position that onLayout re-applies, and on release slides the child either out or back to its
 * recorded origin. computeScroll drives that slide, and the listener hears start, dragging,
 * dismiss or reset as the helper's state changes.
 */
package com.bytedance.components.comment.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Keep;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ugc.comment.api.R;
import com.ss.android.messagebus.BusProvider;

import comment.core.event.CommentEventG;

/**
 * 默认只会检测Direction方向的手势，如果发现检测到非Direction方向的手势，会把处理权返给父viewparent
 */
public class CommonDraggableLayout extends RelativeLayout {
    /**
     * Each direction is a single bit, so directions can be combined into the drag and no-intercept
     * masks and tested with &.
     */
    public static final int NO_DIRECTION = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 1 << 1;
    public static final int RIGHT = 1 << 2;
    public static final int UP = 1 << 3;
    private CommonDraggableLayout.OnDragListener onDragListener;
    private ViewDragHelper dragHelper;
    private float downY;
    private float downX;
    /**
     * Scaled touch slop in pixels. It is used both to fix the direction and as the least travel
     * before intercepting.
     */
    private float mTouchSlop;
    private ViewConfiguration viewConfiguration;
    /**
     * Current and origin positions of the dragged child. The origin is recorded once in
     * tryCaptureView, and the current position is updated from onViewPositionChanged.
     */
    private int mCurrentTop;
    private int mOriginTop;
    private int mCurrentLeft;
    private int mOriginLeft;
    //光速滑动距离
    private int flingVelocity;
    //滑动距离和view高度的比例，控制是否反弹到初始位置
    private float dragRange = 0.33f;
    //滑动方向
    private int direction = DOWN;
    //下滑响应的方向,默认只会检测direction是否影响下滑手势，如果发现下滑手势非了就把处理权力返给父viewgroup
    private int mDragDirectionFlag = DOWN;
    //下滑手势忽略的手势
    private int mNoInterceptDirectionFlag = NO_DIRECTION;

    /**
     * Set after the first capture of a draggable child, so later captures keep that first origin.
     */
    private boolean hasRecordPosition = false;
    private boolean dragable = true;

    /**
     * True once the current gesture's direction is fixed. It is reset on down, on a second pointer
     * and on up or cancel.
     */
    private boolean calDirection = false;

    /**
     * Sets the handled directions and marks every other direction as no-intercept. Subtracting
     * from 15 acts as a bitwise complement only while the flag holds no bits outside the four
     * directions: DOWN|RIGHT (5) gives 15 - 5 = 10, which is LEFT|UP.
     */
    public void setDragDirectionFlag(int mDragDirectionFlag) {
        this.mDragDirectionFlag = mDragDirectionFlag;
        this.mNoInterceptDirectionFlag = (UP | RIGHT | LEFT | DOWN) - mDragDirectionFlag;
    }

    /**
     * Replaces the mask computed by setDragDirectionFlag, so when both are used this one must be
     * called afterwards.
     */
    public void setNoInterceptDirectionFlag(int mNoInterceptDirectionFlag) {
        this.mNoInterceptDirectionFlag = mNoInterceptDirectionFlag;
    }

    public CommonDraggableLayout(Context context) {
        this(context, null);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public boolean getDragable() {
        return dragable;
    }

    public CommonDraggableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDraggableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonDraggableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Returns false when the point lies over a view that can still scroll against the drag: for
     * DOWN, content that can scroll further up; for UP, content that can scroll further down.
     * Plain ViewGroups are searched recursively, and every child must agree. A null view, a point
     * outside the view, and a scrolling container that cannot scroll that way all return true.
     * LEFT and RIGHT never block on scroll state; they only recurse.
     */
    private boolean canHandleDragDownTouchEvent(View v, int x, int y) {
        if (v == null) {
            return true;
        }
        if (!CommonDraggableLayout.pointInView(v, x, y)) {
            return true;
        }
        if (direction == DOWN && ViewCompat.canScrollVertically(v, -1)) {
            return false;
        } else if (direction == UP && ViewCompat.canScrollVertically(v, 1)) {
            return false;
        } else if (v instanceof ViewGroup &&
                !(v instanceof ScrollView) &&
                !(v instanceof AbsListView) &&
                !(v instanceof RecyclerView) &&
                !(v instanceof ScrollingView)) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            boolean result = true;
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                // Moves the point from parent to child coordinates by subtracting the child's
                // offset and adding the parent's own scroll: a child at left 100 in a parent
                // scrolled by 20 turns x=150 into 70.
                int localX = x - child.getLeft() + vg.getScrollX();
                int localY = y - child.getTop() + vg.getScrollY();
                result = result && canHandleDragDownTouchEvent(child, localX, localY);
            }
            return result;
        } else {
            return true;
        }
    }

    /**
     * The bounds are half-open, so a point exactly on the right or bottom edge counts as outside.
     */
    private static boolean pointInView(View v, float localX, float localY) {
        return localX >= 0 && localX < (v.getRight() - v.getLeft())
                && localY >= 0 && localY < (v.getBottom() - v.getTop());
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper still has a settle step to run; this loop is what
        // animates every smoothSlideViewTo call.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any Throwable from dispatch is printed and swallowed, and the event is reported as
        // consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new DraggableLayoutParams(DraggableLayoutParams.WRAP_CONTENT, DraggableLayoutParams.WRAP_CONTENT);
    }

    public static class DraggableLayoutParams extends RelativeLayout.LayoutParams {
        public boolean draggable;

        public DraggableLayoutParams(int width, int height) {
            super(width, height);
        }

        public DraggableLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Reads the draggable attribute from the child's XML, defaulting to false. Only children
         * with it set are captured, or repositioned in onLayout.
         */
        public DraggableLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.CommonDraggableLayout_Layout);
            draggable = a.getBoolean(R.styleable.CommonDraggableLayout_Layout_draggable, false);
            a.recycle();
        }
    }

    @Override
    public DraggableLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new DraggableLayoutParams(getContext(), attrs);
    }

    /**
     * Params converted this way start with draggable false, because this constructor does not read
     * the attribute.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new DraggableLayoutParams(p);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Stops any running settle once the view leaves the window; any error from abort is
            // ignored.
            dragHelper.abort();
        } catch (Throwable tr) {

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 获取触摸方式
        final int action = MotionEventCompat.getActionMasked(ev);
        final float y = ev.getY();
        final float x = ev.getX();

        // 当前view动画为滑动动画，进行拦截
        int state = dragHelper.getViewDragState();
        // While a settle runs, every event is intercepted, so children cannot react while the
        // dragged child is still moving.
        if (state == ViewDragHelper.STATE_SETTLING) {
            return true;
        }

        boolean shouldIntercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Parent interception is blocked from the start. It is turned back on only when
                // the gesture settles in a no-intercept direction or ends.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = y;
                downX = x;
                calDirection = false;
                // The helper must see the DOWN event to record the initial pointer that
                // processTouchEvent relies on later.
                dragHelper.shouldInterceptTouchEvent(ev);
                shouldIntercept = false;
                break;
            case MotionEvent.ACTION_MOVE:

                float deltaY = y - downY;
                float deltaX = x - downX;
                // The direction is fixed once per gesture. Vertical wins when |dy| > 0.7·|dx|:
                // dx=10, dy=8 gives 8 > 7, so DOWN or UP; dx=10, dy=6 gives 6 < 7, so LEFT or
                // RIGHT.
                if(!calDirection) {//计算一次
                    if(Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                        if(Math.abs(deltaY) > Math.abs(deltaX)*0.7) {//判断主方向
                            direction = deltaY > 0 ? DOWN : UP;
                        } else {
                            direction = deltaX > 0 ? RIGHT : LEFT;
                        }
                        calDirection = true;
                    }
                }

                // difference is the travel along the current direction, positive when moving that
                // way. Until the direction is fixed, direction still holds the previous gesture's
                // value, which is DOWN initially.
                float difference = 0;
                switch (direction) {
                    case UP:
                        difference = downY - y;
                        break;
                    case DOWN:
                        difference = deltaY;
                        break;
                    case LEFT:
                        difference = downX - x;
                        break;
                    case RIGHT:
                        difference = deltaX;
                        break;
                    default:
                        break;
                }

                // Intercepts once travel in a handled direction exceeds the slop. A fixed
                // direction that is in the no-intercept mask releases the gesture to the parent
                // instead.
                if((mDragDirectionFlag & direction) > 0 ) {//有效手势
                    if (difference > mTouchSlop) {
                        shouldIntercept = true;
                    }
                } else if(calDirection && (direction & mNoInterceptDirectionFlag) > 0){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            // A second finger restarts direction detection and lets the helper track the new
            // pointer.
            case MotionEvent.ACTION_POINTER_DOWN:
                calDirection = false;
                dragHelper.shouldInterceptTouchEvent(ev);
                shouldIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelInterceptTouchEvent();
                shouldIntercept = false;
                break;
            default:
                shouldIntercept = false;
                break;
        }
        // The scroll check uses the down point, so a scrollable view where the finger first landed
        // keeps the gesture while it can still scroll.
        return shouldIntercept && canHandleDragDownTouchEvent(this, (int) downX, (int) downY);
    }

    private void cancelInterceptTouchEvent() {
        getParent().requestDisallowInterceptTouchEvent(false);
        downY = 0;
        downX = 0;
        calDirection = false;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applies the dragged child's offset after the normal layout, so a relayout during or
        // after a drag does not snap the child back. Only the first draggable child that is
        // displaced in the current direction is moved before the method returns, and UP has no
        // case here.
        for (int i = 0; i < getChildCount(); i++) {
            //保持滑动过程中，其他view的位置不动
            View childView = getChildAt(i);
            if (!(childView.getLayoutParams() instanceof DraggableLayoutParams) ||
                    !((DraggableLayoutParams) childView.getLayoutParams()).draggable) {
                continue;
            }
            if (mCurrentTop > mOriginTop && direction == DOWN) {//向下滑
                childView.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + childView.getWidth(), mCurrentTop + childView.getHeight());
                return;
            } else if (mCurrentLeft > mOriginLeft && direction == RIGHT) {//向右滑
                childView.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + childView.getWidth(), mCurrentTop + childView.getHeight());
                return;
            } else if (mCurrentLeft < mOriginLeft && direction == LEFT) {//向左滑
                childView.layout(mCurrentLeft, mCurrentTop, mCurrentLeft + childView.getWidth(), mCurrentTop + childView.getHeight());
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only gestures in a handled direction go to the helper, and the event is consumed even if
        // no view is captured.
        if ((direction & mDragDirectionFlag) > 0) { //有效方向手势
            dragHelper.processTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }


    private void init(Context context, AttributeSet attrs) {
        viewConfiguration = android.view.ViewConfiguration.get(context);
        // Compared against the helper's release velocity, in pixels per second.
        flingVelocity = 500;
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        // All of the helper's capture, clamp and release decisions go through DragCallback.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /**
     * Animates the first child to (0, 0) and relies on computeScroll to carry out the slide.
     */
    public void resetStatus() {
        if (getChildCount() > 0) {
            dragHelper.smoothSlideViewTo(getChildAt(0), 0, 0);
            invalidate();
        }
    }

    public void setOnDragListener(CommonDraggableLayout.OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    @Keep
    public interface OnDragListener {
        void onDragging();

        void onDragStart();

        void onDragDismiss(int direction);

        void onDragReset();
    }

    public class DragCallback extends ViewDragHelper.Callback {

        public DragCallback() {
            super();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // UP keeps top at or below 0, DOWN keeps top at or above the origin, and horizontal
            // directions pin the child at mOriginTop so it cannot move vertically.
            int topBound = mOriginTop;
            switch (direction) {
                case UP:
                    if (top > 0) {
                        top = 0;
                    }
                    break;
                case DOWN:
                    if (top < mOriginTop) {
                        top = mOriginTop;
                    }
                    break;
                default:
                    return topBound;
            }
            topBound = top;
            return topBound;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // LEFT keeps left at or below 0, RIGHT keeps it at or above 0, and vertical directions
            // pin left at 0.
            switch (direction) {
                case LEFT:
                    if (left > 0) {
                        left = 0;
                    }
                    break;
                case RIGHT:
                    if (left < 0) {
                        left = 0;
                    }
                    break;
                default:
                    return 0;
            }
            return left;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range only on the drag axis lets the helper treat the child as draggable
            // that way and not the other.
            if ((direction & mDragDirectionFlag) == 0) {
                return 0;
            } else {
                return (direction == LEFT || direction == RIGHT) ? 0 : child.getHeight();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if ((direction & mDragDirectionFlag) == 0) {
                return 0;
            } else {
                return (direction == UP || direction == DOWN) ? 0 : child.getWidth();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);

            if (onDragListener == null) {
                return;
            }

            // DRAGGING reports a start. On IDLE, current and origin are compared, so a slide that
            // ends exactly at the origin counts as a reset and any other end counts as a dismiss.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                onDragListener.onDragStart();
            } else if (state == ViewDragHelper.STATE_IDLE) {
                if (mOriginLeft == mCurrentLeft && mOriginTop == mCurrentTop) {
                    onDragListener.onDragReset();
                } else {
                    onDragListener.onDragDismiss(direction);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            mCurrentLeft = left;
            mCurrentTop = top;

            // A position of (0, 0) is not reported as dragging.
            if (left == 0 && top == 0) {
                return;
            } else {
                if (onDragListener != null) {
                    onDragListener.onDragging();
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Capture needs both the child's draggable param and the layout-wide dragable switch.
            boolean draggable = false;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof DraggableLayoutParams
                    && ((DraggableLayoutParams) layoutParams).draggable
                    && dragable) {
                draggable = true;
            }

            //保存原始坐标，用于后续判断是否反弹到初始状态
            if (!hasRecordPosition && draggable) {
                mOriginTop = child.getTop();
                mOriginLeft = child.getLeft();
                mCurrentTop = mOriginTop;
                mCurrentLeft = mOriginLeft;
                hasRecordPosition = true;
            }
            return draggable;
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            super.onViewReleased(releasedChild, xVel, yVel);

            // The child slides out if its velocity in the direction exceeds flingVelocity or its
            // raw top or left has reached dragRange of its size; otherwise it slides back to the
            // origin. For a 900px-tall child released slowly at top 300, 300 >= 0.33·900 = 297, so
            // it is dismissed; at top 290 it returns.
            if (direction == DOWN) {
                //如果向下滑出速度超过光速滑动的距离，且是向下滑，直接隐藏
                if (yVel > flingVelocity || (float) releasedChild.getTop() >= dragRange * releasedChild.getHeight()) {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, releasedChild.getHeight());
                    // Dismissing downward or to the right also posts CommentEventG(3) on the bus;
                    // the UP and LEFT paths do not.
                    BusProvider.post(new CommentEventG(3));
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }
            if (direction == UP) {
                if (-yVel > flingVelocity || -(float) releasedChild.getTop() >= dragRange * releasedChild.getHeight()) {
                    dragHelper.smoothSlideViewTo(releasedChild, 0, -releasedChild.getHeight());
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }

            if (direction == LEFT) {
                if (-xVel > flingVelocity || -(float) releasedChild.getLeft() >= dragRange * releasedChild.getWidth()) {
                    dragHelper.smoothSlideViewTo(releasedChild, -releasedChild.getWidth(), mOriginTop);
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }

            }
            if (direction == RIGHT) {
                if (xVel > flingVelocity || (float) releasedChild.getLeft() >= dragRange * releasedChild.getWidth()) {
                    dragHelper.smoothSlideViewTo(releasedChild, releasedChild.getWidth(), mOriginTop);
                    BusProvider.post(new CommentEventG(3));
                } else {
                    dragHelper.smoothSlideViewTo(releasedChild, mOriginLeft, mOriginTop);
                }
            }
            // Invalidating starts the computeScroll loop that runs the slide.
            invalidate();
        }


    }
}
