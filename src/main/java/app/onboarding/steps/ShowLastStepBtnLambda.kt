/*
 * Makes the button visible, since init left it GONE, before calling fadeIn on it.
 */
package app.onboarding.steps

import android.view.View
import app.community.util.fadeIn

class ShowLastStepBtnLambda(
    private val stepsView: OnboardingStepsView
) : () -> Unit {

    override fun invoke() {
        stepsView.lastStepBtn.visibility = View.VISIBLE
        stepsView.lastStepBtn.fadeIn()
    }
}
