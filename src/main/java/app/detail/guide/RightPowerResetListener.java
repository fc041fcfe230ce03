/*
 * On end or cancel it clears the power icon and returns the view pager to startOffsetX.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class RightPowerResetListener extends AnimatorListenerAdapter {

    public final SlideRightPowerGuideLayout layout;
    public final float startOffsetX;

    public RightPowerResetListener(SlideRightPowerGuideLayout layout, float startOffsetX) {
        this.layout = layout;
        this.startOffsetX = startOffsetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The icon is made transparent and moved back to its origin even when no pager is
        // available.
        layout.powerIcon.setAlpha(0f);
        layout.powerIcon.setTranslationX(0);
        if (!layout.ensureViewPager()) {
            return;
        }
        // In guide state 2 the pager scroll is left alone; only the icon is reset.
        if (layout.guideState != 2) {
            layout.viewPager.scrollTo((int) startOffsetX, layout.viewPager.getScrollY());
        }
    }
}
