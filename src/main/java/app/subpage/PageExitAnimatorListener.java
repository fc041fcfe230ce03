package app.subpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class PageExitAnimatorListener extends AnimatorListenerAdapter {
    public final SubpageExitOwner owner;

    public PageExitAnimatorListener(SubpageExitOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Cleared before doOnPageExitFinish so the page no longer reads as exiting there.
        owner.page.subpageConfig.exiting = false;
        owner.page.doOnPageExitFinish();
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        // Set first so doOnPageExitStart already sees the page as exiting.
        owner.page.subpageConfig.exiting = true;
        owner.page.doOnPageExitStart();
    }
}
