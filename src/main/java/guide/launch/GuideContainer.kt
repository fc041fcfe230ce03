/*
 * Stacks the profile setup view above the fixed-size launch guide layout in a vertical
 * LinearLayout, which GuideScreen scrolls to move from one to the other.
 */
package guide.launch

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.guide.launch.GuideView
import app.guide.tour.ProfileSetupFragment
import ui.provider.ViewProvider

@SuppressLint("ViewConstructor")
class GuideContainer(
    context: Context,
    registerView: ViewProvider,
    launchGuideView: ViewProvider
) : LinearLayout(context) {

    init {
        orientation = VERTICAL

        val profileParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The cast needs registerView to be a ProfileSetupFragment; any other ViewProvider throws
        // ClassCastException.
        addView((registerView as ProfileSetupFragment).profileView, profileParams)

        val guideParams = LayoutParams(Dimens.launchWidth, Dimens.launchHeight)
        addView((launchGuideView as GuideView).layout, guideParams)
    }

}
