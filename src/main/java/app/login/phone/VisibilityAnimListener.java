/*
 * Records on LoginView whether its confirm element ended up shown, by writing a fixed flag when an
 * animation finishes.
 */
package app.login.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

public final class VisibilityAnimListener extends AnimatorListenerAdapter {
    public final LoginView owner;
    public final boolean visible;

    public VisibilityAnimListener(LoginView loginView, boolean visible) {
        this.owner = loginView;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // Because the flag is set only at the end, confirmShown keeps the previous state while the
        // animation runs. The same write also happens when the animation is cancelled.
        owner.confirmShown = visible;
    }
}
