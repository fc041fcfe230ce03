/*
 * Stacks the light feed page vertically: an EditDateHeader on top, then the LightDetailView inside
 * a frame that fills the leftover height, then a LightBottomBar. All three are built in the
 * constructor. setOnClickLightMoreListener routes taps on the header's more icon to a caller
 * lambda through LightMoreClickListener.
 */
package app.feed.light.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens

class LightFeedLayout(context: Context) : LinearLayout(context) {

    lateinit var tab: EditDateHeader
    lateinit var detailContent: LightDetailView
    lateinit var detailFeedBottomBar: LightBottomBar

    init {
        orientation = VERTICAL
        val validPadding = Dimens.mediumSpacing
        val topPadding = Dimens.topPadding
        setPadding(validPadding, topPadding, validPadding, validPadding)

        tab = EditDateHeader(context)
        addView(tab, LayoutParams(-1, -2))

        val detailContainer = FrameLayout(context)
        val detailParams = FrameLayout.LayoutParams(-1, -2)
        // Centres the wrap-height detail view inside the frame when the view is shorter than the
        // frame.
        detailParams.gravity = Gravity.CENTER

        detailContent = LightDetailView(context)
        detailContainer.addView(detailContent, detailParams)
        val containerParams = LayoutParams(-1, -1)
        // Weight 1 gives this frame the height left over after the header and the bar, which keep
        // their wrap-content heights.
        containerParams.weight = 1f
        containerParams.topMargin = Dimens.sectionSpacing
        addView(detailContainer, containerParams)

        detailFeedBottomBar = LightBottomBar(context)
        val barParams = LayoutParams(-1, -2)
        barParams.topMargin = validPadding
        barParams.weight = 0f

        addView(detailFeedBottomBar, barParams)
    }

    fun setOnClickLightMoreListener(listener: (View) -> Unit) {
        // Each call installs a new listener, which replaces any earlier one on the icon.
        tab.lightMoreIcon.setOnClickListener(LightMoreClickListener(listener))
    }

}
