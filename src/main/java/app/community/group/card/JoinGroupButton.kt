/*
 * Builds a rounded join button as a FrameLayout with two overlapping layers. The first layer is a
 * centered horizontal row holding the text and an icon. The second is a loading animation centered
 * on top of that row. The loading view starts INVISIBLE, so it is laid out but not drawn until its
 * visibility changes. Horizontal padding equal to the icon size is added on both sides after the
 * children are set up.
 */
package app.community.group.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.loading.LottieLoadingView

class JoinGroupButton(context: Context) : FrameLayout(context) {
    internal lateinit var joinText: TextView
    private lateinit var joinIcon: ImageView
    internal lateinit var loading: LottieLoadingView


    init {
        val backgroundColor = Dimens.joinBackgroundColor
        val radius = Dimens.joinCornerRadius.toFloat()
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setColor(backgroundColor)
        background.cornerRadius = radius
        setBackground(background)


        val wrapper = LinearLayout(context)
        wrapper.orientation = LinearLayout.HORIZONTAL
        wrapper.gravity = Gravity.CENTER_VERTICAL
        addView(wrapper, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })

        joinText = TextView(context).apply {
            setTextColor(Color.WHITE)
            paint.isFakeBoldText = true
            text = "加入"
            textSize = 12f
            gravity = Gravity.CENTER_VERTICAL
        }
        // The text gets a fixed mediumSize height and is vertically centered within it.
        wrapper.addView(joinText, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dimens.mediumSize))

        joinIcon = ImageView(context).apply {
            setImageResource(R.drawable.ic_default_join)
        }
        wrapper.addView(joinIcon, LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
            leftMargin = Dimens.smallRadius
        })
        val space = Dimens.iconSize

        // Kept internal so other classes in this module can show or hide it.
        loading = LottieLoadingView(context).apply {
            setAnimRes("buttonWhiteLoading.json")
            visibility = View.INVISIBLE
        }
        // A square of Dimens.space on each side, centered so it overlays the text row rather than
        // sitting beside it.
        addView(loading, LayoutParams(Dimens.space, Dimens.space).apply { gravity = Gravity.CENTER })
        // Top and bottom padding stay as they were. Only left and right get the icon-size spacing.
        setPadding(space, paddingTop, space, paddingBottom)
    }

}
