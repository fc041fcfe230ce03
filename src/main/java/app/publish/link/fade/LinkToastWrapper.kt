/*
 * Builds the toast as a vertical stack: a LinkHintView bubble above a small pointer image. By
 * default both hug the end side, with the pointer inset by Dimens.indicatorMargin. applyPageLayout
 * replaces both children's layout params. For "link_input" it mirrors them to the start side, and
 * for "publish_start" it restores the end-side placement.
 */
package app.publish.link.fade

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class LinkToastWrapper(context: Context) : LinearLayout(context) {

    lateinit var linkToast: LinkHintView
    private lateinit var indicator: ImageView

    init {
        orientation = VERTICAL
        addView(LinkHintView(context).also {
            linkToast = it
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_link_toast_indicator)
        }.also {
            indicator = it
        }, LayoutParams(
            Dimens.indicatorWidth,
            Dimens.indicatorHeight
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            rightMargin = Dimens.indicatorMargin
        })
        val mediumPadding = Dimens.edgeSpacing
        setPadding(mediumPadding, paddingTop, mediumPadding, paddingBottom)
    }

    fun applyPageLayout(pageName: String) {
        // New params are built on every call, so a margin from the previous placement, such as the
        // end-side rightMargin, does not carry over when the sides are switched.
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Any other pageName leaves gravity unset and gives the indicator no margin.
        when (pageName) {
            "publish_start" -> layoutParams.gravity = Gravity.END
            "link_input" -> layoutParams.gravity = Gravity.START
        }
        linkToast.layoutParams = layoutParams
        val lpInd = LayoutParams(
            Dimens.indicatorWidth,
            Dimens.indicatorHeight
        )
        when (pageName) {
            "publish_start" -> {
                lpInd.gravity = Gravity.BOTTOM or Gravity.END
                lpInd.rightMargin = Dimens.indicatorMargin
            }
            "link_input" -> {
                lpInd.gravity = Gravity.BOTTOM or Gravity.START
                lpInd.leftMargin = Dimens.indicatorMargin
            }
        }
        indicator.layoutParams = lpInd
    }
}
