/*
 * Holds the guide's shared state, the current step and the ready flag, together with suppliers
 * that fetch the layout's views when called. LaunchGuideLayout changes both fields, and the
 * ReadyFlag callbacks set ready back to true.
 */
package app.guide.launch

import android.view.View
import app.onboarding.steps.OnboardingStepsView
import app.onboarding.steps.SplashTitleView
import com.airbnb.lottie.LottieAnimationView

class LaunchGuideEngine(
    val animBgSupplier: () -> OnboardingStepsView,
    val iconPanelSupplier: () -> SplashTitleView,
    val launchGuideArrowSupplier: () -> LottieAnimationView,
    val fakeNextBtnSupplier: () -> View
) {
    // 当前引导步骤
    var step: Int = 0
    // 切换动画进行中为 false，动画结束回调中恢复为 true
    var ready: Boolean = true
    /**
     * Calls the supplier each time, so it returns whatever iconPanel the layout holds at that
     * moment.
     */
    fun getIconPanel(): SplashTitleView = iconPanelSupplier()
}
