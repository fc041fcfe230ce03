/*
 * Builds one horizontal result row in code. The row has an avatar with an overlay mark, then a
 * weighted name and platform column, then a result label at the end. The init block sets the row's
 * size, padding and card background, then calls the three builders. That call order fixes the
 * left-to-right order of children. The builders fill the lateinit fields that
 * SourceVerifyItemViewBlock writes on bind, so reading them before init completes throws.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

class SubscribeVerifyItemView(context: Context) : LinearLayout(context) {

    lateinit var avatar: AsyncImageView
    /**
     * Starts GONE, and nothing in this class makes it visible.
     */
    lateinit var verifyMarkView: TextView
    lateinit var name: TextView
    lateinit var platform: TextView

    lateinit var retText: TextView

    init {
        orientation = HORIZONTAL
        // 整体现状
        val listViewLayoutParams = RecyclerView.LayoutParams(-1, Dimens.itemHeight)
        gravity = Gravity.CENTER
        // RecyclerView.LayoutParams give the row full width and a fixed Dimens.itemHeight inside a
        // RecyclerView.
        layoutParams = listViewLayoutParams
        val padding = Dimens.itemHorizontalPadding
        // Padding is horizontal only. Vertical placement comes from gravity CENTER within the
        // fixed height.
        setPadding(padding, 0, padding, 0)
        setBackgroundResource(R.drawable.card_bg)
        initGroupAvatar()
        initContent()
        initCheckBox()
    }

    private fun initGroupAvatar() {
        avatar = AsyncImageView(context).apply {
            setImageRadius(Dimens.avatarSize.toFloat())
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        verifyMarkView = TextView(context).apply {
            text = "审核中"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.markTextSize.toFloat())
            setTextColor(Dimens.markTextColor)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Dimens.markBackgroundColor)
            // A corner radius equal to the mark's height rounds its ends fully into a pill shape.
            drawable.cornerRadius = Dimens.markHeight.toFloat()
            background = drawable
            visibility = View.GONE
            // These params are replaced when the mark is added to the container below with
            // FrameLayout params.
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }

        val avatarContainer = FrameLayout(context)
        val layoutParams =
            LayoutParams(Dimens.avatarSize, Dimens.avatarSize).apply { gravity = Gravity.CENTER_VERTICAL }
        avatarContainer.addView(avatar, layoutParams)

        // 审核中现状
        val contentViewLayoutParams = FrameLayout.LayoutParams(
            Dimens.markWidth, Dimens.markHeight
        ).let {
            // Bottom-center placement. The mark is added after the avatar, so it draws on top of
            // it.
            it.apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
        }
        avatarContainer.addView(verifyMarkView, contentViewLayoutParams)
        // No params are passed here, so the container gets this LinearLayout's default
        // wrap-content params and is sized by the avatar.
        addView(avatarContainer)
    }

    private fun initContent() {
        name = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            setTextColor(Color.BLACK)
            // The name is bold medium sans. Both text lines clip to one line with an end ellipsis.
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
        }
        platform = TextView(context).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(Dimens.secondaryTextColor)
        }
        val contentContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_VERTICAL
            addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(platform, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        // Width 0 with weight 1 makes the column take all the width left after the avatar and the
        // result label. Height -1 fills the row.
        val contentContainerLayoutParams =
            LinearLayout.LayoutParams(
                0,
                -1
            ).apply {
                weight = 1f
                leftMargin = Dimens.contentLeftMargin
            }
        addView(contentContainer, contentContainerLayoutParams)
    }

    /**
     * Builds the result label. Its text and color set here are overwritten on every bind.
     */
    private fun initCheckBox() {
        retText = TextView(context).apply {
            textSize = 14f
            setTextColor(Dimens.resultTextColor)
        }
        val layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
                .apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        // The label is the last child, so it ends up at the right edge because the weighted column
        // before it absorbs the spare width.
        addView(retText, layoutParams)
    }
}
