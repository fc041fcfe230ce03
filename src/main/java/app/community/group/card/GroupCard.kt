/*
 * Builds the horizontal group row: a rounded icon with a placeholder on the left, a single-line
 * bold title in the middle, and a JoinGroupButton on the right. The background is a rounded
 * rectangle made from the Dimens card color and radius, and all three children are vertically
 * centered. The children are internal fields, so other classes in the module can attach click
 * handlers and fill in content.
 */
package app.community.group.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.facebook.drawee.generic.RoundingParams
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens

internal class GroupCard(context: Context) : LinearLayout(context) {

    internal lateinit var groupIcon: AsyncImageView
    internal lateinit var joinGroupBtn: JoinGroupButton
    internal lateinit var groupTitle: TextView

    init {
        var backgroundColor: Int = Dimens.cardColor
        var radius = Dimens.cardCornerRadius.toFloat()
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setColor(backgroundColor)
        background.cornerRadius = radius
        setBackground(background)
        setOrientation(HORIZONTAL)
        setPadding(Dimens.cardPadding, Dimens.cardPadding, Dimens.cardPadding, Dimens.cardPadding)
        // The placeholder shows until an image is loaded into the icon. Its corners use the
        // smaller radius, not the card's radius.
        groupIcon = AsyncImageView(context)
        groupIcon.hierarchy.setPlaceholderImage(R.drawable.group_placeholder_avatar)
        groupIcon.hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(Dimens.smallRadius.toFloat()))
        addView(groupIcon, LayoutParams(Dimens.iconWidth, Dimens.iconHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
        })

        groupTitle = TextView(context)
        groupTitle.paint.isFakeBoldText = true
        groupTitle.setTextSize(14f)
        groupTitle.setTextColor(Color.WHITE)
        groupTitle.ellipsize = TextUtils.TruncateAt.END
        groupTitle.gravity = Gravity.CENTER_VERTICAL
        groupTitle.maxLines = 1
        groupTitle.setShadowLayer(1f, 0f, Dimens.shadowDy.toFloat(), Dimens.shadowColor)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With weight 1, the title gets the width
        // left after the icon and the button, and long text is cut with an ellipsis.
        addView(groupTitle, LayoutParams(-1, -2).apply {
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.smallGap
        })

        joinGroupBtn = JoinGroupButton(context)
        addView(joinGroupBtn, LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
            leftMargin = Dimens.margin
        })
    }
}
