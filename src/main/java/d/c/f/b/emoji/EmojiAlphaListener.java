/*
 * Drives a MultiEmojiLayout's alpha from a float animator and hides the layout with GONE once the
 * animated value is exactly zero, as at the end of a fade-out.
 */
package d.c.f.b.emoji;

import android.animation.ValueAnimator;
import android.view.View;

import com.bytedance.article.common.emoji.MultiEmojiLayout;

public final class EmojiAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final MultiEmojiLayout layout;

    public EmojiAlphaListener(MultiEmojiLayout view) {
        layout = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float obj = (Float) valueAnimator.getAnimatedValue();
        layout.setAlpha(obj);
        // Exact match, so only a final value of 0.0 hides the layout.
        if (obj == 0.0f) {
            layout.setVisibility(View.GONE);
        }
    }
}
