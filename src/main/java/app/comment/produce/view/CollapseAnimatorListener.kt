/*
 * Switches a CommentProduceView back to its compact bottom bar around the collapse animation
 * started by toggleExpand. At start it docks the view to the bottom of its FrameLayout parent and
 * gives the editor and produce button their horizontal-row params. At end it rebuilds the editor
 * as a horizontal row with a white rounded background and moves the resize button last. The same
 * animator carries a ShrinkHeightListener, so the height changes between these two callbacks.
 */
package app.comment.produce.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class CollapseAnimatorListener(private val commentView: CommentProduceView) :
    AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT; ShrinkHeightListener replaces the height on
        // every update, so the bottom gravity is what lasts.
        val lp = FrameLayout.LayoutParams(-1, -2)
        lp.gravity = Gravity.BOTTOM
        commentView.layoutParams = lp

        commentView.commentEditor.layoutParams = LinearLayout.LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER_VERTICAL
            weight = 1f
        }
        commentView.produceButton.layoutParams =
            LinearLayout.LayoutParams(Dimens.produceButtonSize, Dimens.produceButtonSize).apply {
                // Weight 0 keeps the button at its fixed size while the editor's weight of 1 takes
                // the rest of the row.
                weight = 0f
                gravity = Gravity.BOTTOM
                leftMargin = Dimens.margin
                bottomMargin = Dimens.bottomMargin
            }
    }

    override fun onAnimationEnd(animation: Animator) {
        commentView.commentEditor.apply {
            expanded = false
            orientation = LinearLayout.HORIZONTAL

            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
                cornerRadius = Dimens.cornerRadius
            }
            setPadding(Dimens.radius, Dimens.editorPaddingVertical, Dimens.margin, Dimens.editorPaddingVertical)


            editText.layoutParams = LinearLayout.LayoutParams(-1, -1).apply {
                weight = 1f
            }
            resizeButton.setImageResource(R.drawable.ic_comment_produce_expand)
            // Removing and re-adding puts resizeButton after editText at the end of the row,
            // undoing the index 0 that ExpandAnimatorListener gave it.
            removeView(resizeButton)
            addView(
                resizeButton,
                LinearLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                    weight = 0f
                    gravity = Gravity.BOTTOM
                    leftMargin = Dimens.iconLeftMargin
                })
        }
        // Replaces the top-rounded drawable that toggleExpand set for the animation with a flat
        // colour.
        commentView.setBackgroundColor(Dimens.backgroundColor)
    }

}
