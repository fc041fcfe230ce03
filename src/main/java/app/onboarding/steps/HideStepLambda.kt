/*
 * On invoke, hides every step view except forwardSteps[step], whose visibility stays unchanged.
 */
package app.onboarding.steps

/**
 * 隐藏分步动画
 *
 */
class HideStepLambda(
    private val stepsView: OnboardingStepsView,
    private val step: Int
) : () -> Unit {

    override fun invoke() {
        OnboardingStepsView.resetSteps(stepsView, step, false)
    }
}
