/*
 * Builds a horizontal row with a fixed dot icon, a bold, link-colored label and a forward arrow,
 * used to show how many replies a comment has. All three children are created once in the
 * constructor. After that, only render changes anything, and it changes only the label text.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget.comment

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class CheckAllReplyView(context: Context) : LinearLayout(context) {

    private lateinit var checkAllReply: TextView

    private lateinit var icon: ImageView

    private lateinit var forwardIcon: ImageView

    /**
     * The call order sets the left-to-right order of the children: the dot icon first, then the
     * label, then the forward arrow.
     */
    init {
        initIcon()
        initCheckAllReply()
        initForwardIcon()
    }

    private fun initCheckAllReply() {
        TextView(context).apply {
            textSize = 12f
            paint.isFakeBoldText = true
            setTextColor(Dimens.replyLinkTextColor)
            checkAllReply = this
            // The left margin separates the label from the leading icon, and vertical centering
            // lines the text up with the icon in the row.
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                leftMargin = Dimens.replyLinkMargin
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    private fun initForwardIcon() {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_comment_forward)
            forwardIcon = this
            addView(this, LayoutParams(Dimens.forwardIconSize, Dimens.forwardIconSize).apply {
                leftMargin = Dimens.forwardIconMargin
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    private fun initIcon() {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_comment_three_spot)
            icon = this
            addView(this, Dimens.iconSize, Dimens.iconSize)
        }
    }

    /**
     * The text is built by string concatenation instead of a resource, which is why the lint check
     * is suppressed.
     */
    @SuppressLint("SetTextI18n")
    fun render(replyNum: Int) {
        // For example, replyNum 3 places 3 between the fixed words of the label. The icons are
        // left unchanged.
        checkAllReply.text = "查看 $replyNum 条回复"
    }
}
