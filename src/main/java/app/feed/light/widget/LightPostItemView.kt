/*
 * Lays out a post preview on a rounded card filled with the gray_8 color. A square image and a
 * title of up to two ellipsized lines sit side by side in a row. A fixed notice text, hidden by
 * default, sits on top of the same frame. The child views are public, so a caller can bind the
 * image and title and show the notice when needed.
 */
package app.feed.light.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.android.community.supreme.common.infrastruct.image.AsyncImageView
import com.lorrarex.android.community.supreme.R

/**
 * 帖子wrapper。
 */
class LightPostItemView(context: Context) : FrameLayout(context) {

    val container: LinearLayout = LinearLayout(context).also {
        // With right-to-left layout direction the first child, the image, is placed at the right
        // end and the title to its left, and the title's marginStart becomes the gap between them.
        it.layoutDirection = View.LAYOUT_DIRECTION_RTL
        it.setPadding(
            Dimens.paddingHorizontal,
            Dimens.paddingVertical,
            Dimens.paddingHorizontal,
            Dimens.paddingVertical
        )
    }

    val imageView: AsyncImageView = AsyncImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        it.setImageRadius(Dimens.radius.toFloat())
        it.setPlaceHolderImage(R.drawable.ic_url_placeholder)
    }

    val titleTextView: TextView = TextView(context).also {
        it.textSize = 15f
        it.maxLines = 2
        it.ellipsize = TextUtils.TruncateAt.END
        it.setTextColor(Color.BLACK)
        it.setLineSpacing(Dimens.lineSpacingExtra.toFloat(), 1f)
    }

    val deleteTextView: TextView = TextView(context).also { textView ->
        textView.text = "帖子已被删除"
        textView.textSize = 15f
        // INVISIBLE rather than GONE, so the notice still takes part in the frame's measurement
        // while hidden.
        textView.visibility = View.INVISIBLE
        textView.setTextColor(Dimens.color)
    }

    init {
        background = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.setColor(context.resources.getColor(R.color.gray_8))
            it.cornerRadius = Dimens.radius.toFloat()
        }
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        container.addView(
            imageView, LinearLayout.LayoutParams(
                Dimens.imageSize,
                Dimens.imageSize
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
            })
        // MATCH_PARENT here gives the title the width left over after the image.
        container.addView(
            titleTextView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
                it.marginStart = Dimens.paddingVertical
            })
        addView(
            deleteTextView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.CENTER_VERTICAL
                it.leftMargin = Dimens.leftMargin
            })
    }

}
