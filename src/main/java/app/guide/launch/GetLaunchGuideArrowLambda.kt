/*
 * Returns the layout's launchGuideArrow Lottie view, reading the field on each call.
 */
package app.guide.launch

import com.airbnb.lottie.LottieAnimationView

class GetLaunchGuideArrowLambda(private val layout: LaunchGuideLayout) : () -> LottieAnimationView {
    override fun invoke(): LottieAnimationView = layout.launchGuideArrow
}
