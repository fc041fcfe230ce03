/*
 * Builds a horizontal bar with a rounded, filled text prompt that stretches across the row and a
 * send icon that starts hidden. Both children are created in the constructor and kept in lateinit
 * fields, so they can be read as soon as the bar exists. Callers change the prompt text and attach
 * a tap handler through the two methods rather than reaching into the fields.
 */
package app.comment.detail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class CommentInputBar(context: Context) : LinearLayout(context) {
    lateinit var commentInputView: TextView
    lateinit var sendButton: ImageView

    init {
        orientation = HORIZONTAL
        setPadding(Dimens.t, Dimens.p, Dimens.t, Dimens.p)
        TextView(context).apply {
            setPadding(Dimens.r, paddingTop, Dimens.r, paddingBottom)
            background = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setColor(Dimens.N2)
                setCornerRadius(Dimens.x.toFloat())
            }
            // Clears all four compound drawables, so the padding set on the next line has no
            // drawable to space until one is added.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            compoundDrawablePadding = Dimens.h
            text = "友善评论，真诚交流"
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Dimens.S2)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.q.toFloat())
        }.also {
            commentInputView = it
            // Width wraps content, but weight 1 hands the prompt all the width that the send icon
            // and its margin leave free.
            addView(it, LinearLayout.LayoutParams(-2, Dimens.O).apply {
                weight = 1f
            })
        }

        ImageView(context).apply {
            setImageResource(R.drawable.btn_comment_send)
            visibility = View.GONE
        }.also {
            sendButton = it
            addView(it, LinearLayout.LayoutParams(Dimens.H, Dimens.H).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.n
                weight = 0f
            })
        }
    }

    /**
     * Sets the displayed text, not the TextView hint, replacing the default prompt.
     */
    fun setInputHitText(text: String) {
        commentInputView.text = text
    }

    fun setOnClickCommentInputListener(l: (View) -> Unit) {
        commentInputView.setOnClickListener(InvokeClickListener(l))
    }
}
