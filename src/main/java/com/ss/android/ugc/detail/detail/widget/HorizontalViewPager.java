/*
 * Implements a horizontal pager that can shut off all touch input with a flag and never lets a
 * WebView child count as scrollable in the base scroll check. It also classifies each swipe by the
 * sign of horizontal finger travel. On release it publishes that direction to DetailCounter.count
 * before the base pager handles the event. Exceptions thrown during dispatch go to the log service
 * through both throwException and an error log entry.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;

import app.detail.control.ScrollLockViewPager;
import detail.model.DetailCounter;

public class HorizontalViewPager extends ScrollLockViewPager {

    public float downX;
    public boolean canTouch;
    /**
     * Last classified swipe: VerticalViewPager.ACTION_LEFT (2) for rightward finger travel,
     * ACTION_RIGHT (1) otherwise.
     */
    public int scrollDirection;

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPager();
    }

    public final void setupPager() {
        setOverScrollMode(OVER_SCROLL_NEVER);

        canTouch = true;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // WebViews are never treated as horizontally scrollable children
        if (v instanceof WebView) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // When canTouch is false the event is not dispatched at all, so neither this pager nor
            // its children see it.
            return canTouch && super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            ServiceManager.getService(ITLogService.class).throwException(e);
            ServiceManager.getService(ITLogService.class).e("HorizontalViewPager", "func: dispatchTouchEvent", e);
        }
        return false;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时候的坐标
                downX = ev.getX();
                float downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Zero travel falls into the else branch. Example: down at x=100 and up at x=160
                // gives 60 > 0, so 2; up at x=100 gives 0, so 1.
                if (ev.getX() - downX > 0) {
                    scrollDirection = VerticalViewPager.ACTION_LEFT;
                } else {
                    scrollDirection = VerticalViewPager.ACTION_RIGHT;
                }
                break;
            default:
                break;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            DetailCounter.count = scrollDirection;
        }
        return super.onTouchEvent(ev);
    }
}
