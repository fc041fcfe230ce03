/*
 * Builds a vertical tile with an icon centered in a white rounded square and a small black caption
 * under it. The view tree is built once in init. bind then fills the icon and caption from the
 * data and keeps that data in item. Clicks go to a ButtonClickListener that is given this view.
 */
package app.ui.component.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

/**
 * 上面是一个 image, 底部是一个对 image 的简单描述文字
 */
class IconItemView(context: Context) : LinearLayout(context) {
    /**
     * Created in init, so it is set before bind runs; it sits inside the rounded frame, not
     * directly in this layout.
     */
    lateinit var icon: ImageView

    lateinit var des: TextView

    /**
     * Null until the first bind; after that it holds the data last shown.
     */
    var item: ImageAndDesData? = null

    init {
        orientation = VERTICAL

        val radius = Dimens.iconCornerRadius.toFloat()
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setColor(Color.WHITE)
        background.cornerRadius = radius

        val iconBackground = FrameLayout(context)
        iconBackground.background = background
        // A square frame of iconBackgroundSize per side, with the smaller-sized icon centered
        // inside it, so the white border is whatever room the frame leaves around iconSize.
        val iconBackgroundLayoutParams = LayoutParams(Dimens.iconBackgroundSize, Dimens.iconBackgroundSize)
        addView(iconBackground, iconBackgroundLayoutParams)

        icon = ImageView(context)
        val iconLayoutParams = FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize)
        iconLayoutParams.gravity = Gravity.CENTER
        iconBackground.addView(icon, iconLayoutParams)

        des = TextView(context)
        des.textSize = 12f
        des.setTextColor(Color.BLACK)
        val contentLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Centers the caption under the icon square whether the text is narrower or wider than the
        // square.
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        contentLayoutParams.topMargin = Dimens.itemSpacing
        addView(des, contentLayoutParams)

        setOnClickListener(ButtonClickListener(this))
    }

    /**
     * May be called repeatedly; each call replaces item and overwrites both views, so a reused
     * view shows only the latest data.
     */
    fun bind(data: ImageAndDesData) {
        item = data

        // data.icon is used as a drawable resource id.
        icon.setImageResource(data.icon)
        des.text = data.title
    }
}
