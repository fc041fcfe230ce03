/*
 * When the animation ends or is cancelled, pins the layout's second vertical-slide hand at the Y
 * offset given at construction.
 */
package app.detail.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.detail.detail.widget.guide.SlideGuideLayout;

public class GuideTranslateListener extends AnimatorListenerAdapter {
    public final SlideGuideLayout layout;
    public final float offsetY;

    public GuideTranslateListener(SlideGuideLayout layout, float endOffsetY) {
        this.layout = layout;
        this.offsetY = endOffsetY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.verticalSlideHandTwo.setTranslationY(offsetY);
    }

}
