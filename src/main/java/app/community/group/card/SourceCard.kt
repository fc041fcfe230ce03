/*
 * Builds a one-line source row: a circular icon of mediumSize on the left and a bold, shadowed
 * title filling the rest, both vertically centered. The views are internal fields, so other
 * classes in the module can load the image and set the text.
 */
package app.community.group.card

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens

internal class SourceCard(context: Context) : LinearLayout(context) {

    internal lateinit var sourceIcon: AsyncImageView
    internal lateinit var sourceTitle: TextView

    init {
        orientation = HORIZONTAL

        sourceIcon = AsyncImageView(context).apply {
            // The placeholder shows until an image loads. asCircle clips the square icon to a
            // circle.
            hierarchy.setPlaceholderImage(R.drawable.ic_placeholder)
            hierarchy.setRoundingParams(RoundingParams.asCircle())
        }
        addView(sourceIcon, LayoutParams(Dimens.mediumSize, Dimens.mediumSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        sourceTitle = TextView(context).apply {
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER_VERTICAL
            maxLines = 1
            textSize = 14f
            setTextColor(Color.WHITE)
            ellipsize = TextUtils.TruncateAt.END
            setShadowLayer(1f, 0f, Dimens.shadowDy.toFloat(), Dimens.shadowColor)
        }
        // With weight 1, the title takes the width left after the icon and ends with an ellipsis
        // when the text is too long.
        addView(sourceTitle, LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
            weight = 1f
            leftMargin = Dimens.smallGap
        })

    }
}
