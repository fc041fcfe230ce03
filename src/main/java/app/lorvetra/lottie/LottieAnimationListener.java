/*
 * Animator listener that also gets current and total frame numbers per update.
 */
package app.lorvetra.lottie;

import android.animation.Animator;

public interface LottieAnimationListener extends Animator.AnimatorListener {
    void onAnimationFrame(Animator animation, int currentFrame, int totalFrame);
}
