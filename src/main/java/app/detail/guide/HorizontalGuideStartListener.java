/*
 * Chains the horizontal guide's two hands. When the first hand's animation ends, the first hand is
 * hidden and the second hand starts swinging: it rotates from 20 to -20 degrees and moves from
 * 40dp right to 40dp left of its current X over 1000 ms. It fades in over the first 120 ms, after
 * a 200 ms delay. The rotation carries a HideGuideListener, which hides the hint when the swing
 * finishes.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.detail.detail.widget.guide.SlideGuideLayout;

public class HorizontalGuideStartListener extends AnimatorListenerAdapter {

    public final SlideGuideLayout layout;

    public HorizontalGuideStartListener(SlideGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the first hand's space in the layout.
        UIUtils.setViewVisibility(layout.horizontalSlideHandOne,View.INVISIBLE);
        View handTwo = layout.horizontalSlideHandTwo;
        // With no second hand, the sequence stops here and no HideGuideListener ever runs.
        if (handTwo != null) {
            ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(handTwo, View.ROTATION, 20, -20);
            rotationAnimation.setDuration(1000);
            rotationAnimation.setInterpolator(layout.slideInterpolator);
            rotationAnimation.addListener(new HideGuideListener(layout));
            // The swing is centred on the hand's current offset. On a density-2 screen with
            // translationX 0, it runs from 80px to -80px.
            float mHandTwoTranslationToX = handTwo.getTranslationX();
            ObjectAnimator translatAnimation = ObjectAnimator.ofFloat(handTwo, View.TRANSLATION_X,
                    mHandTwoTranslationToX + UIUtils.dip2Px(layout.getContext(), 40),
                    mHandTwoTranslationToX - UIUtils.dip2Px(layout.getContext(), 40));
            translatAnimation.setInterpolator(layout.slideInterpolator);
            translatAnimation.setDuration(1000);

            ObjectAnimator animator = ObjectAnimator.ofFloat(handTwo, View.ALPHA, 0, 1); //从透明到不透明
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(120);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(rotationAnimation).with(translatAnimation).with(animator);
            animatorSet.setStartDelay(200);
            animatorSet.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        UIUtils.setViewVisibility(layout.horizontalSlideHandOne,View.VISIBLE);
    }
}
