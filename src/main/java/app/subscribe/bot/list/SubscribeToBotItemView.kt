/*
 * Builds one list row as a rounded white card, with an avatar on the left, a bold one-line name
 * beside it and a SelectionCheckBox on the right. All three are placed by gravity inside a
 * FrameLayout. The same corner radius rounds both the card and the avatar. Clicks are exposed only
 * through setOnSourceBtnClickListener, which listens on the checkbox rather than the whole row.
 */
package app.subscribe.bot.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import app.source.checkbox.SelectionCheckBox
import app.source.feed.SelectState
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams

internal class SubscribeToBotItemView(context: Context) : FrameLayout(context) {

    lateinit var sourceAvatar: AsyncImageView
    lateinit var sourceName: TextView
    lateinit var loadingCheckBox: SelectionCheckBox

    init {
        val radius = Dimens.cornerRadius
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            cornerRadius = radius.toFloat()
        }
        sourceAvatar = AsyncImageView(context).apply {
            // The avatar is rounded through its image hierarchy, so the corners apply to whatever
            // image is loaded into it.
            hierarchy.roundingParams = RoundingParams().apply {
                setCornersRadius(radius.toFloat())
            }
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(sourceAvatar, LayoutParams(Dimens.imageWidth, Dimens.imageHeight).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // The top and bottom margins around the avatar set the row's height, since the name
            // and checkbox are only centred vertically.
            topMargin = Dimens.imageMargin
            bottomMargin = Dimens.imageMargin
            leftMargin = Dimens.imageLeftMargin
        })

        sourceName = TextView(context).apply {
            textSize = 14f
            setTextColor(Color.BLACK)
            isSingleLine = true
            ellipsize = android.text.TextUtils.TruncateAt.END
            paint.isFakeBoldText = true
        }
        // A fixed width with end ellipsis keeps long names from running under the checkbox.
        addView(sourceName, LayoutParams(Dimens.nameWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            leftMargin = Dimens.nameLeftMargin
        })

        // Starts UNSELECTED; the adapter applies the real state when the row is bound.
        loadingCheckBox = SelectionCheckBox(context, SelectState.UNSELECTED)
        addView(loadingCheckBox, LayoutParams(Dimens.checkBoxSize, Dimens.checkBoxSize).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // Reusing the avatar's left margin gives the checkbox the same inset from the right
            // edge.
            rightMargin = Dimens.imageLeftMargin
        })
    }

    /**
     * Replaces any earlier click listener on the checkbox. The checkbox's own touch handling has
     * already switched it to a pending state by the time this listener runs.
     */
    fun setOnSourceBtnClickListener(listener: (View?) -> Unit) {
        loadingCheckBox.setOnClickListener(FunctionClickListener(listener))
    }
}
