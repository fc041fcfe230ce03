/*
 * Stacks a centre-cropped cover image that fills the frame with a RollingNumberView inside a
 * fixed-width container, which sits toward the end side and starts halfway down the cover.
 */
package app.feed.light.widget

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.anim.config.Dimens
import app.clean.lightnum.RollingNumberView
import com.lorrarex.android.community.supreme.R

class LightCoverView(context: Context) : FrameLayout(context) {
    lateinit var coverImage: ImageView
    lateinit var numberListContainer: FrameLayout
    lateinit var lightNumSet: RollingNumberView

    companion object {
        /**
         * The height scales with screen width at 100 per 375, so a 1080 px screen gives 1080 / 375
         * * 100 = 288. It is computed once, when the companion is first loaded.
         */
        val coverHeight = (Dimens.screenWidth / 375f * 100).toInt()
    }

    init {
        coverImage = ImageView(context).apply {
            setImageResource(R.drawable.ic_light_fg)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(coverImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        numberListContainer = FrameLayout(context)
        val width = Dimens.numberListWidth
        val childEndMargin = Dimens.numberListEndMargin
        addView(numberListContainer, LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
            topMargin = coverHeight / 2
            // The end margin is a fifth of the screen width minus the configured end margin; for
            // example, 1080 / 5 - 40 = 176 with a 40 px margin.
            marginEnd = (Dimens.screenWidth * 1f / 5 - childEndMargin).toInt()
            gravity = Gravity.END
        })
        lightNumSet = RollingNumberView(context)
        numberListContainer.addView(lightNumSet, LayoutParams(width, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }
}
