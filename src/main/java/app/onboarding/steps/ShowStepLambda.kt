/*
 * On invoke, hides all step views except reverseSteps[step], which is left unchanged.
 */
package app.onboarding.steps

class ShowStepLambda(
    private val stepsView: OnboardingStepsView,
    private val step: Int
) : () -> Unit {

    override fun invoke() {
        OnboardingStepsView.resetSteps(stepsView, step, true)
    }
}
