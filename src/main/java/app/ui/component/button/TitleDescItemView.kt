/*
 * Builds a white rounded card as a horizontal row: a column with a bold black title over a smaller
 * description in the secondary text color, and a next arrow at the right end. The text views are
 * exposed so callers fill them directly. The padding and rounded background match TitleItemView.
 * Clicks go to a SecondaryButtonClickListener that is given this view.
 */
package app.ui.component.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

/**
 * 左边是两行文字，右边跟着一个 Next 按钮
 */
class TitleDescItemView(context: Context) : LinearLayout(context) {
    lateinit var title: TextView

    lateinit var des: TextView

    var data: TitleAndDesData? = null

    init {
        orientation = HORIZONTAL
        // Keeps the arrow level with the middle of the text column, whatever that column's height.
        gravity = Gravity.CENTER_VERTICAL

        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.WHITE)
        // itemSpacing is reused as the corner radius.
        drawable.cornerRadius = Dimens.itemSpacing.toFloat()
        background = drawable
        setPadding(Dimens.itemPadding, Dimens.itemPadding, Dimens.itemPadding, Dimens.itemPadding)

        val contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.VERTICAL
        // Width 0 with weight 1 gives the text column all the width the arrow leaves, so long text
        // wraps instead of pushing the arrow out of the card.
        addView(contentLayout, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        title = TextView(context)
        title.textSize = 14f
        // Fake bold draws thicker strokes on the current typeface without loading a bold font.
        title.paint.isFakeBoldText = true
        title.setTextColor(Color.BLACK)
        // These are this class's LinearLayout params, which also fit contentLayout because it is a
        // LinearLayout too.
        val titleLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        contentLayout.addView(title, titleLayoutParams)

        des = TextView(context)
        des.textSize = 12f
        des.setTextColor(Dimens.secondaryTextColor)
        val descriptionLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        contentLayout.addView(des, descriptionLayoutParams)

        val nextBackground = ImageView(context)
        nextBackground.setImageResource(R.drawable.ic_next_black)
        val nextBackgroundLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The arrow's distance from the right edge is this margin plus the card's end padding; the
        // vertical margins also set a minimum row height around the arrow.
        nextBackgroundLayoutParams.marginEnd = Dimens.itemSpacing
        nextBackgroundLayoutParams.topMargin = Dimens.nextIconMargin
        nextBackgroundLayoutParams.bottomMargin = Dimens.nextIconMargin
        addView(nextBackground, nextBackgroundLayoutParams)

        setOnClickListener(SecondaryButtonClickListener(this))
    }
}
