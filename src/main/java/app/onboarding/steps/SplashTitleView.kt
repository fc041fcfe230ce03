package app.onboarding.steps

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens

/**
 * The launch guide's icon and two title lines. Moving to another tip, each line slides out and
 * fades, takes its new text, and slides back in; playEnter moves up, playExit down.
 */
class SplashTitleView(context: Context) : FrameLayout(context) {
    val titleGroup = StepViewHolder()

    init {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        titleGroup.icSupreme = ImageView(context)
        column.addView(titleGroup.icSupreme, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        titleGroup.firstTitle = TextView(context)
        titleGroup.secondTitle = TextView(context)
        for (title in listOf(titleGroup.firstTitle, titleGroup.secondTitle)) {
            val box = FrameLayout(context)
            box.addView(title, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM))
            column.addView(box, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }
        addView(column, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun playEnter(first: String, second: String, delayOffset: Long, onEnd: () -> Unit) =
        play(first, second, delayOffset, -1f, onEnd)

    fun playExit(first: String, second: String, delayOffset: Long, onEnd: () -> Unit) =
        play(first, second, delayOffset, 1f, onEnd)

    /** delayOffset shifts the start against the background's 1020 ms; onEnd runs when both lines settle. */
    private fun play(first: String, second: String, delayOffset: Long, direction: Float, onEnd: () -> Unit) {
        val shift = direction * Dimens.firstTitleBottomMargin * 2
        val firstLine = slide(titleGroup.firstTitle, shift, FirstTitleTextListener(titleGroup, 0, first),
            FirstTitleResetListener(titleGroup, 0, first))
        val secondLine = slide(titleGroup.secondTitle, shift, SecondTitleTextListener(titleGroup, 0, second),
            SecondTitleResetListener(titleGroup, 0, second))
        secondLine.startDelay = 120L
        AnimatorSet().apply {
            playTogether(firstLine, secondLine)
            startDelay = (1020L + delayOffset).coerceAtLeast(0L)
            addListener(EndActionListener(onEnd))
            start()
        }
    }

    private fun slide(title: TextView, shift: Float, onHidden: Animator.AnimatorListener, onShown: Animator.AnimatorListener): Animator {
        val out = ObjectAnimator.ofPropertyValuesHolder(title,
            PropertyValuesHolder.ofFloat("alpha", 1f, 0f), PropertyValuesHolder.ofFloat("translationY", 0f, shift))
        out.duration = 360L
        out.addListener(onHidden)
        val back = ObjectAnimator.ofPropertyValuesHolder(title,
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("translationY", -shift, 0f))
        back.duration = 480L
        back.addListener(onShown)
        return AnimatorSet().apply { playSequentially(out, back) }
    }
}
