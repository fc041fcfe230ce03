/*
 * On end or cancel it scrolls the view pager back to startOffsetX, unless the pager is unavailable
 * or the guide state is 2.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class RightPowerResetListenerAlt extends AnimatorListenerAdapter {

    public final SlideRightPowerGuideLayout layout;
    public final float startOffsetX;

    public RightPowerResetListenerAlt(SlideRightPowerGuideLayout layout, float startOffsetX) {
        this.layout = layout;
        this.startOffsetX = startOffsetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!layout.ensureViewPager()) {
            return;
        }
        if (layout.guideState != 2) {
            // Vertical scroll is kept, and the cast truncates, so a start of 120.9 scrolls to 120.
            layout.viewPager.scrollTo((int) (startOffsetX), layout.viewPager.getScrollY());
        }
    }
}
