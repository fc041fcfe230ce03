/*
 * Builds a header with a background image and a centered, white, bold title. The image's height is
 * the toolbar height plus the status bar height. The title is the toolbar's height and is pushed
 * down by a top margin equal to the status bar height, so it sits below the status bar.
 */
package app.feed.light.header2

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.anim.config.Dimens
import com.android.community.supreme.base.SupremeApplication
import com.lorrarex.android.community.supreme.R

class LightHeaderView(context: Context) : FrameLayout(context) {
    lateinit var bgImage: ImageView

    init {
        bgImage = ImageView(context).apply {
            val d = ResourcesCompat.getDrawable(resources, R.drawable.ic_light_bg, null)
            // If the drawable is missing, the image view stays empty but is still added at full
            // height.
            if (d != null) {
                setImageDrawable(d)
                scaleType = ImageView.ScaleType.MATRIX
                // scale the background so that its width matches Dimens.screenWidth
                val scale: Float = Dimens.screenWidth.toFloat() / d.intrinsicWidth
                val matrix = Matrix().apply { setScale(scale, scale) }
                imageMatrix = matrix
            }
        }

        // the background also covers the status bar area
        val imgHeight = Dimens.toolbarHeight + statusBarHeight(SupremeApplication.appContext)
        addView(bgImage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight))

        addView(TextView(context).apply {
            text = "我的点亮"
            textSize = 18f
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.toolbarHeight).apply {
            topMargin = statusBarHeight(SupremeApplication.appContext)
        })
    }

    // height of the system status bar, or 0 if it cannot be resolved
    private fun statusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the resource is missing. That case and any thrown exception
        // both give 0, which leaves the title with no top margin.
        return try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
