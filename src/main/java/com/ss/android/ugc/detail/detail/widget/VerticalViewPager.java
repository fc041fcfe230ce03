/*
 * Implements vertical paging on top of horizontal pager logic. Touch points are mapped onto
 * swapped axes before the base pager sees them and mapped back afterwards, so its horizontal
 * scroll follows vertical finger travel. When the config's vertical-left-slide flag and
 * leftSlideEnabled both hold, each gesture is locked to one axis using touch slop and a configured
 * slope angle, and horizontal drags are rewritten to drive the pager's axis too. While attached, a
 * bus subscription to ToggleConfig locks or unlocks paging, and every release writes a direction
 * code to DetailCounter.count.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;

import app.deeplink.SlideUpConfigManager;
import app.detail.config.ToggleConfig;
import app.detail.control.ScrollLockViewPager;
import detail.model.DetailCounter;

public class VerticalViewPager extends ScrollLockViewPager {
    public static final int ACTION_LEFT = 2;
    public static final int ACTION_RIGHT = 1;
    private static final int ACTION_UP = 4;
    private static final int ACTION_DOWN = 3;

    public int touchSlop;
    /**
     * Tangent of the configured angle in degrees; for example, 30° gives about 0.577, so a move is
     * horizontal when |dy|/|dx| stays below that.
     */
    public double slopeRatio;

    public int directionLock;
    public int startScrollX;
    public int currentScrollX;
    public float lastX;
    public float downX;
    public float downY;

    public float initialX;
    public float initialY;

    public float interceptDownY;
    public boolean leftSlideEnabled = true;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs a transformer with reverse drawing order, repopulating only if none was set before
        EmptyPagerListener listener = new EmptyPagerListener();
        boolean needsPopulate = pageTransformer == null;
        pageTransformer = listener;
        setChildrenDrawingOrderEnabled(true);
        pageTransformerLayerType = 2;
        drawingOrder = 2;
        if (needsPopulate) {
            populate(curItem);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        double slopeAngle = SlideUpConfigManager.getInstance().getSwipeRatio();
        slopeRatio = Math.tan(slopeAngle * Math.PI / 180d);
        SlideUpConfigManager.getInstance().isVerticalLeftSlide();
        setFlingDistance(SlideUpConfigManager.getInstance().getFlingDistance());
        setMinimumVelocity(SlideUpConfigManager.getInstance().getMinimumVelocity());
    }

    private class EmptyPagerListener implements TikTokDetailBaseViewPager.PageTransformer {

    }

    /**
     * An enabled config locks paging and a disabled one unlocks it; the subscription exists only
     * between attach and detach.
     */
    @Subscriber
    private void onCommentVisibilityChange(ToggleConfig config) {
        if (config.enabled) {
            setCanScroll(false);
        } else {
            setCanScroll(true);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Swapping before and after lets the base logic see rotated coordinates while handing the
        // event back unchanged.
        swapEventAxes(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        swapEventAxes(ev);

        if (!intercepted) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    interceptDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // This applies only when the base pager declines: vertical travel beyond the
                    // slop steals the gesture if the config allows. Example: slop 16, down at
                    // y=300, move to y=320 gives 20 > 16.
                    if (Math.abs(ev.getY() - interceptDownY) > touchSlop
                            && SlideUpConfigManager.getInstance().getSlideUpConfig().openInterceptTouchEvent) {
                        intercepted = true;
                    }
                    break;
            }
        }

        return intercepted;
    }

    public void setEnableLeftSlide(boolean leftSlideEnabled) {
        this.leftSlideEnabled = leftSlideEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // whether the event axes must be swapped back after the pager has handled it
        boolean swap = false;

        if (SlideUpConfigManager.getInstance().isVerticalLeftSlide() && leftSlideEnabled) {
            // Actions other than down, move and up reach the pager unswapped in this mode.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = downX = ev.getX();
                    downY = ev.getY();
                    directionLock = 0;

                    swapEventAxes(ev);
                    initialX = ev.getX();
                    initialY = ev.getY();
                    startScrollX = getScrollX();
                    swap = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    float mx = ev.getX();
                    float my = ev.getY();
                    float dx = mx - downX;
                    float dy = my - downY;

                    currentScrollX = getScrollX();

                    // Example with slop 16 and ratio 0.577, down at (100,100): a move to (160,120)
                    // has slope 0.33, so X-axis; a move to (110,160) has slope 6, so Y-axis;
                    // inside the slop on both axes neither holds.
                    boolean bXAxisEvent = (Math.abs(downX - ev.getX()) > touchSlop) && (Math.abs(ev.getX() - downX) > 0 ? (Math.abs(ev.getY() - downY) / (double) Math.abs(ev.getX() - downX) < slopeRatio) : false);
                    boolean bYAxisEvent = (Math.abs(downY - ev.getY()) > touchSlop) && ((ev.getX() - downX) == 0 ? Math.abs(ev.getY() - downY) > 0 : (Math.abs(ev.getY() - downY) / (double) Math.abs(ev.getX() - downX) >= slopeRatio));

                    // Once set, the lock keeps its axis for the gesture; only the sign within that
                    // axis is recomputed.
                    if ((bXAxisEvent && directionLock == 0) || directionLock == ACTION_LEFT || directionLock == ACTION_RIGHT) {

                        // Unless the pager is behind its start position, the event becomes the
                        // swapped down point plus horizontal travel dx, so horizontal motion
                        // drives the pager axis.
                        if (currentScrollX - startScrollX >= 0) {
                            int scrolledX = currentScrollX - startScrollX;

                            // A rightward step larger than the distance scrolled since down is cut
                            // to that distance; with nothing scrolled, moves are dropped and the
                            // release lands on the down point.
                            if (mx - lastX > scrolledX) {
                                if (scrolledX == 0) {
                                    if (ev.getAction() == MotionEvent.ACTION_UP) {
                                        ev.setLocation(initialX, initialY);
                                    } else {
                                        return false;
                                    }
                                } else {
                                    float adjustedX = getScrollX() - startScrollX + lastX;
                                    ev.setLocation(initialX - downX + adjustedX, initialY);
                                }
                            } else {
                                ev.setLocation(initialX + dx, initialY);
                            }
                        }
                        swap = false;
                        directionLock = dx > 0 ? ACTION_LEFT : ACTION_RIGHT;

                    } else if ((bYAxisEvent && directionLock == 0) || directionLock == ACTION_DOWN || directionLock == ACTION_UP) {
                        swapEventAxes(ev);
                        directionLock = dy > 0 ? ACTION_UP : ACTION_DOWN;
                        swap = true;
                    } else {
                        swapEventAxes(ev);
                        swap = true;
                    }
                    lastX = mx;
                    break;
            }

        } else {
            // Every event is swapped here, and the direction is set only on release from the sign
            // of vertical travel.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (ev.getY() - downY > 0) {
                        directionLock = ACTION_UP;
                    } else {
                        directionLock = ACTION_DOWN;
                    }
                    break;
                default:
                    break;
            }

            swapEventAxes(ev);
            swap = true;
        }

        // In left-slide mode this may still be 0 if the gesture never left the slop.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            DetailCounter.count = directionLock;
        }

        boolean handled = super.onTouchEvent(ev);

        if (swap) {
            swapEventAxes(ev);
        }

        return handled;
    }


    // Maps the touch point onto swapped axes so the horizontal pager logic scrolls vertically
    public final MotionEvent swapEventAxes(MotionEvent event) {
        // Applying the mapping twice restores the point: on a 1080x1920 view, (100, 1500) becomes
        // (843.75, 177.78) and then (100, 1500) again.
        float width = getWidth();
        float height = getHeight();
        float x = event.getX();
        float y = event.getY();
        event.setLocation(y / height * width, x / width * height);
        return event;
    }

}
