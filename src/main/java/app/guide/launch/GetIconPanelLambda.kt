/*
 * Returns the layout's iconPanel, reading the field on each call.
 */
package app.guide.launch

import app.onboarding.steps.SplashTitleView

class GetIconPanelLambda(private val layout: LaunchGuideLayout) : () -> SplashTitleView {
    override fun invoke(): SplashTitleView = layout.iconPanel
}
