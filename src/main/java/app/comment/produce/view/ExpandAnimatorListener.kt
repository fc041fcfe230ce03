/*
 * Puts a CommentProduceView into its expanded, full-panel layout around the animation from
 * toggleExpand's expand branch. At start it turns the editor into a flat white column with the
 * resize button at the top end, and moves the produce button to the end below it. Meanwhile
 * GrowHeightListener animates the height. At end it swaps the fixed height for MATCH_PARENT below
 * Dimens.topMargin and puts the cursor after the last character.
 */
package app.comment.produce.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class ExpandAnimatorListener(private val commentView: CommentProduceView) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        commentView.commentEditor.apply {
            expanded = true
            orientation = LinearLayout.VERTICAL

            setBackgroundColor(Color.WHITE)
            setPadding(0, 0, 0, 0)
            // The side margins stand in for the horizontal padding just cleared, so the text keeps
            // its inset.
            editText.layoutParams = LinearLayout.LayoutParams(-1, -1).apply {
                leftMargin = Dimens.radius
                rightMargin = Dimens.radius
                weight = 1f
            }
            resizeButton.setImageResource(R.drawable.ic_comment_produce_contract)
            removeView(resizeButton)
            // Index 0 places the resize button above editText in the vertical column.
            addView(
                resizeButton,
                0,
                LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                    gravity = Gravity.END
                })
        }

        commentView.commentEditor.layoutParams = LinearLayout.LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            weight = 1f
        }

        commentView.produceButton.layoutParams =
            LinearLayout.LayoutParams(Dimens.produceButtonSize, Dimens.produceButtonSize).apply {
                weight = 0f
                gravity = Gravity.END
                topMargin = Dimens.radius
                leftMargin = Dimens.margin
                bottomMargin = Dimens.bottomMargin
            }
    }

    override fun onAnimationEnd(animation: Animator) {
        // MATCH_PARENT replaces the last animated pixel height, so the panel follows later changes
        // in the parent's size.
        val lp = FrameLayout.LayoutParams(-1, -1)
        lp.gravity = Gravity.TOP
        lp.topMargin = Dimens.topMargin
        commentView.layoutParams = lp

        commentView.commentEditor.apply {
            editText.run {
                requestFocus()
                // Null text gives position 0.
                setSelection(text?.length ?: 0)
            }
        }
    }
}
