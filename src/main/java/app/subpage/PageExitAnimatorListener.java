/*
 * Mirrors the enter listener for the exit animation: start raises the exit flag and then calls the
 * page's exit-start hook; end clears the flag and then calls the exit-finish hook.
 */
package app.subpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class PageExitAnimatorListener extends AnimatorListenerAdapter {
    public final SubpageActivity<?> page;

    public PageExitAnimatorListener(SubpageActivity<?> page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        page.getSubpageConfig().setAnimateExit(false);
        page.doOnPageExitFinish();
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        page.getSubpageConfig().setAnimateExit(true);
        page.doOnPageExitStart();
    }
}
