/*
 * Tracks a subpage's enter animation by raising the config's enter flag when the animation starts
 * and clearing it when it ends, then running the page's enter-finish hook.
 */
package app.subpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class PageEnterAnimatorListener extends AnimatorListenerAdapter {
    public final SubpageActivity<?> page;

    public PageEnterAnimatorListener(SubpageActivity<?> page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // The flag is cleared before the hook runs, so the hook already sees the enter animation
        // as finished.
        page.getSubpageConfig().setAnimateEnter(false);
        page.doOnPageEnterFinish();
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        page.getSubpageConfig().setAnimateEnter(true);
        super.onAnimationStart(animation);
    }
}
