/*
 * Runnable that starts the held AnimatorSet when run, and does nothing if it was constructed with
 * null.
 */
package d.a.a.t0.animation;

import android.animation.AnimatorSet;

public final class StartAnimatorRunnable implements Runnable {
    public final AnimatorSet animatorSet;

    public StartAnimatorRunnable(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
    }
}
