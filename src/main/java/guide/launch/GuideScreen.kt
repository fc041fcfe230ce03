/*
 * Builds the launch guide screen from the profile view stacked above the guide in a touch-locked
 * scroll view. Back scrolls past the profile, fades and hides it, then starts the guide. Real back
 * navigation waits for a click on the guide's last step.
 */
package guide.launch

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.PathInterpolator
import app.cache.image.AppPreferences
import app.community.util.fadeOut
import app.guide.launch.GuideView
import app.guide.tour.ProfileSetupFragment
import app.login.tracking.BaseResultView

class GuideScreen(context: Context) : BaseResultView(context) {

    val registerHeader: ProfileSetupFragment = attach(ProfileSetupFragment(context, this))
    val launchStep: GuideView = attach(GuideView(context))
    val guideContainer: GuideContainer = GuideContainer(context, registerHeader, launchStep)
    val scrollView: GuideScrollView = GuideScrollView(context, guideContainer)

    override fun getView(): View {
        return scrollView
    }

    override fun onBack() {
        // The scroll target is the profile height, so the guide ends at the top; with a height of
        // 600 and scrollY 0, the animator runs from 0 to 600 over 800 ms.
        val targetScrollY = registerHeader.profileView.height

        val afterSetRegister = { registerHeader.profileView.visibility = View.GONE }

        // 滚动动画
        val animatorListener = ScrollAnimatorListener(scrollView, 800L, afterSetRegister)

        ValueAnimator.ofInt(scrollView.scrollY, targetScrollY).apply {
            interpolator = PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f)
            duration = 800L
            addUpdateListener(animatorListener)
            // The profile is set GONE only after the scroll ends or is cancelled, so the layout
            // does not shift during the scroll.
            addListener(AnimationEndListener(afterSetRegister))
        }.start()

        // 渐变动画
        fadeOut(registerHeader.profileView, 600L, PathInterpolator(0.42f, 0.0f, 0.58f, 1.0f), null)

        launchStep.layout.startGuide()
        // 点击最后一步后执行返回
        launchStep.layout.setLastStepClickListener { super.onBack() }

        AppPreferences.putBoolean("key_has_shown_launch_guide", true)
    }

}
