/*
 * ViewPager whose swiping can be switched off at runtime: when locked it neither intercepts nor
 * consumes touches, and any exception from the base touch handling is logged and swallowed.
 */
package app.detail.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.ss.android.ugc.detail.detail.ui.TikTokDetailBaseViewPager;

/**
 * 可通过 setCanScroll 禁止滑动的详情页 ViewPager
 */
public class ScrollLockViewPager extends TikTokDetailBaseViewPager {

    /**
     * Read on every touch event, so a change takes effect from the next event onward.
     */
    public boolean canScroll = true;

    public ScrollLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (canScroll) {
                return super.onInterceptTouchEvent(event);
            } else {
                // Not intercepting lets child pages receive the gesture instead of the pager.
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ServiceManager.getService(ITLogService.class).e(
                    "TiktokDetailViewPager", "func: onInterceptTouchEvent", e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (canScroll) {
                return super.onTouchEvent(event);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ServiceManager.getService(ITLogService.class).e(
                    "TiktokDetailViewPager", "func: onTouchEvent", e);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
