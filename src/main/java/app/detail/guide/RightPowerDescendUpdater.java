/*
 * Mirrors the ascending updater: on each frame it scrolls the view pager back from startOffsetX +
 * endOffsetX to startOffsetX.
 */
package app.detail.guide;

import android.animation.ValueAnimator;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class RightPowerDescendUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SlideRightPowerGuideLayout layout;
    public final float startOffsetX;
    public final float endOffsetX;

    public RightPowerDescendUpdater(SlideRightPowerGuideLayout layout, float startOffsetX, float endOffsetX) {
        this.layout = layout;
        this.startOffsetX = startOffsetX;
        this.endOffsetX = endOffsetX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.ensureViewPager()) {
            // With start 0 and end 300 at fraction 0.25, the pager scrolls to 300 - 75 = 225. At
            // fraction 1 it reaches the start exactly.
            layout.viewPager.scrollTo((int) (startOffsetX + endOffsetX - endOffsetX * animation.getAnimatedFraction()), layout.viewPager.getScrollY());
        }
    }
}
