/*
 * Stacks the video page's layers in one FrameLayout, where each later child draws above the
 * earlier ones. A full-size fragment container sits at the bottom, then the group info bar pinned
 * to the bottom edge, then the top and bottom decorative images. The public fields let callers
 * reach these children after construction.
 */
package app.detail.innerflow.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.community.group.card.GroupInfoView
import com.lorrarex.android.community.supreme.R

class VideoOverlayView(context: Context) : FrameLayout(context) {

    val fragmentContainer = FrameLayout(context).apply {
        // A runtime-generated id gives fragment transactions a container id that does not clash
        // with resource ids.
        id = View.generateViewId()
    }

    lateinit var videoBottomBar: GroupInfoView
    lateinit var topLayer: ImageView
    lateinit var bottomLayer: ImageView

    init {
        addView(fragmentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        videoBottomBar = GroupInfoView(context)
        addView(videoBottomBar, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            bottomMargin = Dimens.bottomBarMargin
        })

        topLayer = ImageView(context)
        topLayer.setImageResource(R.drawable.video_top_layer)
        // Height follows width, so a width of 1000 px gives 320 px. With no gravity set, the image
        // sits at the top-left.
        addView(topLayer, LayoutParams(Dimens.overlayWidth, (Dimens.overlayWidth * 0.32f).toInt()))

        bottomLayer = ImageView(context)
        bottomLayer.setImageResource(R.drawable.video_bottom_layer)
        // At 0.64 a 1000 px width gives 640 px. Because it is added after the bar, this image
        // draws over the bar.
        addView(bottomLayer, LayoutParams(Dimens.overlayWidth, (Dimens.overlayWidth * 0.64f).toInt()).apply {
            gravity = Gravity.BOTTOM
        })
    }
}
