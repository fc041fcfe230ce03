/*
 * Drives the vertical swipe hint. On start it shows the second vertical hand; on end it hides the
 * swipe-right hint and passes the end on to the layout's listener.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.detail.detail.widget.guide.SlideGuideLayout;

public class HideSlideGuideListener extends AnimatorListenerAdapter {

    public final SlideGuideLayout layout;

    public HideSlideGuideListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UIUtils.setViewVisibility(layout.swipeRightHintLayout,View.GONE);
        if (layout.animatorListener != null) {
            // A set animationEnded flag swallows this one end callback and is then cleared, so the
            // next end is passed on.
            if (layout.animationEnded) {
                layout.animationEnded = false;
            } else {
                layout.animatorListener.onAnimationEnd();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UIUtils.setViewVisibility(layout.verticalSlideHandTwo,View.VISIBLE);
    }
}
