/*
 * Builds a one-row ConstraintLayout footer in code: a time label at the start, a small round dot
 * after it, a more icon pinned to the end, and an info label stretched between the dot and the
 * icon. Each child is vertically centred by constraining its top and bottom to the parent. The
 * child views are exposed as fields for callers to fill, because nothing here sets their text or
 * listeners.
 */
package app.feed.light.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class LightBottomInfoView(context: Context, val iGroupLightFeedBaseCardDep: FeedItemHost) : ConstraintLayout(context) {
    lateinit var timeTextView: TextView
    lateinit var infoTextView: TextView
    lateinit var dotView: View
    lateinit var moreView: ImageView

    init {
        // The addView variable holds the layout params for the next child and is reassigned before
        // each add.
        var addView = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }
        timeTextView = TextView(context).apply {
            textSize = 12f
            setTextColor(resources.getColor(R.color.gray_3))
            // Ids are generated before any later params reference them through startToEnd or
            // endToStart.
            id = View.generateViewId()
        }
        addView(timeTextView, addView)


        val dotSize = Dimens.dotSize
        addView = LayoutParams(dotSize, dotSize).apply {
            marginStart = Dimens.spacing
            startToEnd = timeTextView.id
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }
        val childColor = context.resources.getColor(R.color.gray_3)
        dotView = View(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(childColor)
                cornerRadius = dotSize.toFloat()
            }
            id = View.generateViewId()
        }
        addView(dotView, addView)

        // The more icon is added before the info label because the label's endToStart needs
        // moreView's id.
        addView = LayoutParams(Dimens.moreWidth, Dimens.moreHeight).apply {
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }

        moreView = ImageView(context).apply {
            setImageResource(R.drawable.ic_grey_third_circle)
            id = View.generateViewId()
            setPadding(Dimens.morePaddingStart, 0, 0, 0)
        }
        addView(moreView, addView)

        // Width 0 is match-constraint, so the label takes whatever space is left between the dot
        // and the icon, and maxLines 1 keeps long text to a single line.
        addView = LayoutParams(0, WRAP_CONTENT).apply {
            marginStart = Dimens.spacing
            startToEnd = dotView.id
            endToStart = moreView.id
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }
        infoTextView = TextView(context).apply {
            textSize = 12f
            setTextColor(resources.getColor(R.color.gray_3))
            maxLines = 1
        }
        addView(infoTextView, addView)


    }


}
