/*
 * Lays out a vertical share-result card: a close icon at the top right, a fixed bold title, the
 * caller's description capped at four lines, a divider and a centered confirm text button. Both
 * buttons get listener objects built from this view instead of lambdas. confirmClick and
 * cancelClick are @JvmField, so they are plain public fields that Java can read without getters.
 */
package app.share.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class ShareCopiedView(
        context: Context,
        val desText: String,
        val confirmText: String,
        @JvmField val confirmClick: () -> Unit,
        @JvmField val cancelClick: () -> Unit) : LinearLayout(context) {
    init {
        orientation = VERTICAL

        val cancelBtn = ImageView(context).apply {
            setImageResource(R.drawable.ic_share_dialog_close)
            setOnClickListener(SecondaryActionClickListener(this@ShareCopiedView))
            // Top padding reuses the corner radius value, and bottom padding reuses the horizontal
            // margin.
            setPadding(Dimens.closePaddingLeft, Dimens.cornerRadius.toInt(), Dimens.closePaddingRight, Dimens.horizontalMargin)
        }
        val cancelLp = LayoutParams(Dimens.closeButtonSize, Dimens.closeButtonSize)
        cancelLp.gravity = Gravity.RIGHT
        addView(cancelBtn, cancelLp)

        val titleView = TextView(context)
        titleView.text = "分享链接已复制"
        titleView.textSize = 16f
        titleView.paint.isFakeBoldText = true
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        val titleLp = LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleHeight)
        // The negative top margin pulls the title up by horizontalMargin into the close button's
        // bottom padding, so the title is not pushed far below the icon.
        titleLp.topMargin = -Dimens.horizontalMargin
        titleLp.leftMargin = Dimens.horizontalMargin
        titleLp.rightMargin = Dimens.horizontalMargin
        addView(titleView, titleLp)

        val messageView = TextView(context)
        messageView.text = desText
        messageView.textSize = 14f
        messageView.setTextColor(Dimens.contentTextColor)
        messageView.gravity = Gravity.CENTER_HORIZONTAL
        // Descriptions longer than four lines are cut with a trailing ellipsis.
        messageView.maxLines = 4
        messageView.ellipsize = TextUtils.TruncateAt.END
        val messageLp = LayoutParams(Dimens.contentWidth, LayoutParams.WRAP_CONTENT)
        messageLp.topMargin = Dimens.contentTopMargin
        messageLp.leftMargin = Dimens.horizontalMargin
        messageLp.rightMargin = Dimens.horizontalMargin
        addView(messageView, messageLp)

        val divider = View(context).apply {
            setBackgroundColor(Dimens.dividerColor)
        }
        // Sized by dividerWidth and dividerHeight rather than spanning the full width.
        addView(divider, LayoutParams(Dimens.dividerWidth, Dimens.dividerHeight).apply {
            topMargin = Dimens.horizontalMargin
        })

        val confirmBtn = TextView(context)
        confirmBtn.text = confirmText
        confirmBtn.textSize = 16f
        confirmBtn.paint.isFakeBoldText = true
        confirmBtn.setTextColor(Dimens.confirmTextColor)
        confirmBtn.setOnClickListener(PrimaryActionClickListener(this))
        // Padding above and below enlarges the tap area without changing the text size.
        confirmBtn.setPadding(0, Dimens.buttonVerticalPadding, 0, Dimens.buttonVerticalPadding)
        val confirmLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        confirmLp.gravity = Gravity.CENTER_HORIZONTAL
        addView(confirmBtn, confirmLp)
    }
}
