/*
 * Returns the layout's animBg, reading the lateinit field on each call.
 */
package app.guide.launch

import app.onboarding.steps.OnboardingStepsView

class GetAnimBgLambda(private val layout: LaunchGuideLayout) : () -> OnboardingStepsView {
    override fun invoke(): OnboardingStepsView = layout.animBg
}
