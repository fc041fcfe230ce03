/*
 * Horizontal card row with a rounded group icon on the left and, beside it, a vertical column
 * holding a one-line bold title over a one-line description. Every child is built in init and
 * stored in the lateinit fields, so all of them are set once construction finishes.
 */
package app.group.card.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

@SuppressLint("ViewConstructor")
class GroupCardView2(context: Context) : LinearLayout(context) {
    lateinit var groupIcon: AsyncImageView
    lateinit var groupContent: LinearLayout
    lateinit var groupTitle: TextView
    lateinit var groupDesc: TextView

    init {
        orientation = HORIZONTAL

        groupIcon = AsyncImageView(context).apply {
            hierarchy.apply {
                setPlaceholderImage(R.drawable.group_placeholder_avatar)
            }
            // The corner radius reuses Dimens.gap, the same value used as the top margin between
            // title and description.
            hierarchy.roundingParams = RoundingParams.fromCornersRadius(
                Dimens.gap.toFloat()
            )
        }
        addView(
            groupIcon,
            LayoutParams(Dimens.iconWidth, Dimens.rowHeight).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        groupContent = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        // Weight 1 with wrap width lets the text column take the width left after the icon and
        // margin, so long text ellipsizes instead of growing past the card.
        addView(
            groupContent,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.contentLeftMargin
                weight = 1f
            }
        )

        groupTitle = TextView(context).apply {
            // Fake bold thickens the strokes through the paint, so no bold typeface is needed.
            paint.isFakeBoldText = true

            textSize = 12f
            setTextColor(Color.BLACK)
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
        }
        // The title height is fixed at Dimens.smallSize, and its vertical gravity centres the
        // single line within that height.
        groupContent.addView(
            groupTitle,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, Dimens.smallSize
            )
        )

        groupDesc = TextView(context).apply {
            textSize = 10f
            setTextColor(Dimens.descriptionColor)
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        groupContent.addView(
            groupDesc,
            LayoutParams(
                LayoutParams.WRAP_CONTENT, Dimens.descriptionHeight
            ).apply {
                topMargin = Dimens.gap
            }
        )
    }
}
