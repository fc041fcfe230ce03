/*
 * Animates the edit view from the anchor's rectangle out to the screen edges, then readies it for
 * typing. run reads the holder's anchor bounds and edit view and builds four integer animators,
 * one per screen edge. Each runs from the gap between the anchor and that edge down to zero,
 * alongside an alpha fade from 0 to 1. All five play together for 300 ms. When the left animator
 * ends, the shared listener squares off the background, reveals the text field and opens the
 * keyboard.
 */
package app.feed.animation.click

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.anim.config.Dimens
import app.cache.image.KeyboardUtils
import app.community.util.fadeIn
import app.feed.animation.ViewOffsetListener
import unnamed.EdgeOffsetListener

class EditCollapseRunnable(

    val view: View,

    val holder: LightEditFragment

) : Runnable {

    override fun run() {

        val anchor = holder.anchorInfo

        val textEditView = holder.editView

        // This is registered as an end listener only on the left animator. All five animators
        // start together with the same duration, so its end coincides with the end of the whole
        // set.
        val listener = object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator?) {

                val editView = holder.editView

                val drawable = GradientDrawable()

                drawable.shape = GradientDrawable.RECTANGLE

                drawable.setColor(Color.WHITE)

                // A zero radius replaces the rounded corners that TextEditView's constructor gives
                // the background.
                drawable.cornerRadius = 0f

                editView.background = drawable

                val editText = editView.editText

                // The text field is created GONE in TextEditView, so it must be made visible
                // before the fade-in can show anything.
                editText.visibility = View.VISIBLE

                editText.fadeIn()

                KeyboardUtils.showKeyboard(editView.context, editView.editText)

            }

        }

        val leftDistance = anchor.left

        // This is the distance from the anchor's right edge to the screen's right edge. For
        // example, a width of 1080 and a right edge of 900 give 180, which is animated down to 0.
        val rightDistance = Dimens.screenWidth - anchor.right

        val topDistance = anchor.top

        // This is the same measure for the bottom: with a height of 1920 and a bottom of 1500, the
        // animator runs 420 to 0.
        val bottomDistance = Dimens.screenHeight - anchor.bottom

        val leftAnimator = ValueAnimator.ofInt(leftDistance, 0).apply {

            duration = 300

            addUpdateListener(ViewOffsetListener(textEditView, listener))

            addListener(listener)

        }

        val rightAnimator = ValueAnimator.ofInt(rightDistance, 0)

        rightAnimator.duration = 300

        rightAnimator.addUpdateListener(EdgeOffsetListener(0, textEditView))

        val topOffset = EdgeOffsetListener(1, textEditView)

        val topAnimator = ValueAnimator.ofInt(topDistance, 0)

        topAnimator.duration = 300

        topAnimator.addUpdateListener(topOffset)

        val bottomValueAnimator = ValueAnimator.ofInt(bottomDistance, 0)

        bottomValueAnimator.duration = 300

        bottomValueAnimator.addUpdateListener(EdgeOffsetListener(2, textEditView))

        val alphaAnimator = ObjectAnimator.ofFloat(textEditView, "alpha", 0f, 1f)

        alphaAnimator.duration = 300

        val animatorSet = AnimatorSet()

        animatorSet.playTogether(leftAnimator, rightAnimator, topAnimator, bottomValueAnimator, alphaAnimator)

        animatorSet.start()

    }
}
