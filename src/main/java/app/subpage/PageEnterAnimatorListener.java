package app.subpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class PageEnterAnimatorListener extends AnimatorListenerAdapter {
    public final SubpageEnterOwner owner;

    public PageEnterAnimatorListener(SubpageEnterOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Cleared before the finish callback so the page no longer reads as entering there.
        owner.page.subpageConfig.entering = false;
        owner.page.doOnPageEnterFinish();
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation) {
        // Set before the super call so the flag is up as the animation begins.
        owner.page.subpageConfig.entering = true;
        super.onAnimationStart(animation);
    }
}
