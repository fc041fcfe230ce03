/*
 * On each frame it moves the pager's horizontal scroll forward by fraction × endOffsetX from
 * startOffsetX, and keeps the current vertical scroll.
 */
package app.detail.guide;

import android.animation.ValueAnimator;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class RightPowerAscendUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {

    public final SlideRightPowerGuideLayout layout;
    public final float startOffsetX;
    public final float endOffsetX;

    public RightPowerAscendUpdaterAlt(SlideRightPowerGuideLayout layout, float startOffsetX, float endOffsetX) {
        this.layout = layout;
        this.startOffsetX = startOffsetX;
        this.endOffsetX = endOffsetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.ensureViewPager()) {
            // With start 100, end 200 and fraction 0.25, the pager scrolls to 150. The cast
            // truncates fractional pixels.
            layout.viewPager.scrollTo((int) (startOffsetX + endOffsetX * animation.getAnimatedFraction()), layout.viewPager.getScrollY());
        }
    }
}
