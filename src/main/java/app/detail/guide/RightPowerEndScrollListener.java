/*
 * When an animation ends or is cancelled, it snaps the view pager to startOffsetX + endOffsetX,
 * the final position of the ascending updater.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class RightPowerEndScrollListener extends AnimatorListenerAdapter {

    public final SlideRightPowerGuideLayout layout;
    public final float startOffsetX;
    public final float endOffsetX;

    public RightPowerEndScrollListener(SlideRightPowerGuideLayout layout, float startOffsetX, float endOffsetX) {
        this.layout = layout;
        this.startOffsetX = startOffsetX;
        this.endOffsetX = endOffsetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!layout.ensureViewPager()) {
            return;
        }
        // Guide state 2 leaves the pager where it is; any other state forces the exact end
        // position, which a skipped last frame may not reach.
        if (layout.guideState != 2) {
            layout.viewPager.scrollTo((int) (startOffsetX + endOffsetX), layout.viewPager.getScrollY());
        }
    }
}
