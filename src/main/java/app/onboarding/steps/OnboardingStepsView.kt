/*
 * Stacks four forward and four reverse step animations, a full-size background and a bottom button
 * in one FrameLayout, all hidden at first. showStep reveals and starts one step, and resetSteps
 * hides the others. Children draw in the order they are added, so the background, once opaque,
 * covers every step view and the button sits above it.
 */
package app.onboarding.steps

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.anim.config.Dimens
import com.lorrarex.android.community.supreme.R

class OnboardingStepsView(context: Context) : FrameLayout(context) {

    val forwardSteps = mutableListOf<AnimatedImageView>()
    val reverseSteps = mutableListOf<AnimatedImageView>()
    lateinit var lastStepBg: ImageView
    internal lateinit var lastStepBtn: TextView

    /**
     * step must be within 0..3 or the list lookup throws; the view is made visible before its
     * start() is called.
     */
    fun showStep(step: Int, reverse: Boolean) {
        if (reverse) {
            reverseSteps[step].let {
                it.visibility = View.VISIBLE
                it.start()
            }
        } else {
            forwardSteps[step].let {
                it.visibility = View.VISIBLE
                it.start()
            }
        }
    }

    init {
        forwardSteps += addStep(R.drawable.first_step)
        forwardSteps += addStep(R.drawable.second_step)
        forwardSteps += addStep(R.drawable.third_step)
        forwardSteps += addStep(R.drawable.fourth_step)

        // The first reverse entry is filled too, so both lists hold four views and index n means
        // the same step in each, as resetSteps expects.
        reverseSteps += addStep(-1)
        reverseSteps += addStep(R.drawable.second_step_reverse)
        reverseSteps += addStep(R.drawable.third_step_reverse)
        reverseSteps += addStep(R.drawable.fourth_step_reverse)

        val view = ImageView(context)
        // Starts transparent; ShowLastStepBgLambda later sets alpha to 1.
        view.alpha = 0F
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.setImageResource(R.drawable.last_step_bg)
        lastStepBg = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        lastStepBtn = TextView(context).apply {
            visibility = View.GONE
            text = "定义你的阅读宇宙"
            setTextColor(Color.WHITE)
            paint.isFakeBoldText = true
            setIncludeFontPadding(false)
            textSize = 16F
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.BLACK)
                cornerRadius = Dimens.cornerRadius
            }

            // The first call sets horizontal padding and keeps the default vertical padding; the
            // second reads those left and right values back and changes only the vertical padding.
            setPadding(
                Dimens.horizontalPadding, paddingTop, Dimens.horizontalPadding, paddingBottom
            )
            setPadding(
                paddingLeft, Dimens.verticalPadding, paddingRight, Dimens.verticalPadding
            )
        }
        addView(
            lastStepBtn,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                bottomMargin = Dimens.lastStepBtnBottomMargin
            }
        )
    }

    private fun addStep(resId: Int): AnimatedImageView {
        return AnimatedImageView(context, resId).apply {
            visibility = View.GONE
            this@OnboardingStepsView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    companion object {

        /**
         * For each pos in 0..3, both views at pos are hidden, except that at substep only the list
         * chosen by forward is hidden. Example: substep 2 with forward true hides all forward
         * views and reverse 0, 1 and 3, leaving reverseSteps[2] as it was.
         */
        fun resetSteps(view: OnboardingStepsView, substep: Int, forward: Boolean) {
            for (pos in 0..3) {
                if (pos == substep) {
                    if (forward) {
                        view.forwardSteps[pos].visibility = View.GONE
                    } else {
                        view.reverseSteps[pos].visibility = View.GONE
                    }
                } else {
                    view.forwardSteps[pos].visibility = View.GONE
                    view.reverseSteps[pos].visibility = View.GONE
                }
            }
        }
    }
}
