/*
 * Drives the slide-right power guide layout through its animation lifecycle. At start it sets the
 * layout's guide state to zero and asks the layout's callback, if one is set, to disable
 * scrolling. At end or cancel it resets the power icon to zero translation and zero alpha, then
 * re-enables scrolling. The layout's callback is read again on each event, so a callback attached
 * or cleared mid-animation is respected.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

public class PowerGuideAnimatorListener extends AnimatorListenerAdapter {
    public final SlideRightPowerGuideLayout layout;
    
    public PowerGuideAnimatorListener(SlideRightPowerGuideLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        layout.guideState = 0;
        SlideRightPowerGuideLayout.PowerGuideCallback callback = layout.callback;
        // The guide view's callback locks the fragment's pager.
        if (callback != null) {
            callback.setScrollEnabled(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cancel runs this same reset, so scrolling is turned back on however the animation stops.
        layout.powerIcon.setTranslationX(0);
        layout.powerIcon.setAlpha(0);
        SlideRightPowerGuideLayout.PowerGuideCallback callback = layout.callback;
        if (callback != null) {
            callback.setScrollEnabled(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        layout.powerIcon.setTranslationX(0);
        layout.powerIcon.setAlpha(0);
        SlideRightPowerGuideLayout.PowerGuideCallback callback = layout.callback;
        if (callback != null) {
            callback.setScrollEnabled(true);
        }
    }
}
