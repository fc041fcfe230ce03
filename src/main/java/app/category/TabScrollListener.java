/*
 * Scrolls a tab strip from a ValueAnimator: each update reads the animated value as an Integer and
 * scrolls to that x with y at 0, so the animator must produce int values.
 */
package app.category;

import android.animation.ValueAnimator;

import com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip;

public class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final TikTokCategoryTabStrip tabStrip;

    public TabScrollListener(TikTokCategoryTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int scrollX = (int) ((Integer) animator.getAnimatedValue()).intValue();
        tabStrip.scrollTo(scrollX, 0);
    }
}
