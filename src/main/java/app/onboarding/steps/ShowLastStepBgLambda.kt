/*
 * Makes lastStepBg opaque over the step views, then hides the fourth forward step after a posted
 * delay of 100, once it is covered.
 */
package app.onboarding.steps

import android.view.View
import app.cache.image.MainThreadPoster

class ShowLastStepBgLambda(
    private val stepsView: OnboardingStepsView
) : () -> Unit {

    override fun invoke() {
        stepsView.lastStepBg.alpha = 1F

        MainThreadPoster.postFunctionDelayed(100) {
            stepsView.forwardSteps[3].visibility = View.GONE
        }
    }
}
