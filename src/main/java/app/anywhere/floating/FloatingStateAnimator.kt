/*
 * Animates the delete zone and its label as the floating button moves toward and over it;
 * FloatingButtonManager registers it as the controller's DeleteZoneListener. onEnter slides the
 * zone into place. onCatch gives a short vibration and enlarges and recolors the label, and
 * onRelease shrinks the label back and restores the uncaught color. Each call builds and starts a
 * fresh AnimatorSet, and onReset does nothing.
 */
package app.anywhere.floating

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.anywhere.floating.FloatingButtonManager.getActivity
import com.ss.android.anywheredoor.R
import app.anywhere.listener.DeleteZoneListener

internal class FloatingStateAnimator : DeleteZoneListener {
    override fun onEnter(view: View) {
        // The zone starts offset 400 px right and down and settles at its laid-out position in 200
        // ms, so it appears to rise in from the bottom-right.
        val animationX = ObjectAnimator.ofFloat(view, "translationX", 400f, 0f).setDuration(200)
        val animationY = ObjectAnimator.ofFloat(view, "translationY", 400f, 0f).setDuration(200)
        val animatorEnter = AnimatorSet().apply {
            this.interpolator = AccelerateDecelerateInterpolator()
            this.play(animationX).with(animationY)
        }
        animatorEnter.start()
    }

    override fun onCatch(view: View) {
        // Everything here, including the label animation, is skipped when no activity is on top.
        getActivity()?.run {
            val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                // VibrationEffect exists from API 26, and amplitude 1 is the weakest nonzero level
                // on its 1 to 255 scale. Older devices use the duration-only call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(100, 1)
                    )
                } else {
                    vibrator.vibrate(100)
                }
            }
            // The !! throws if the passed view lacks tv_widget_floating, so the delete-zone view
            // must contain this label.
            val tvLanding = view.findViewById<TextView>(R.id.tv_widget_floating)!!
            // A single-value ofFloat animates from the current scale, here to 44/40 = 1.1, which
            // makes the label 10% larger in 100 ms.
            val animationX = ObjectAnimator.ofFloat(tvLanding, "scaleX", 44f / 40f).setDuration(100)
            val animationY = ObjectAnimator.ofFloat(tvLanding, "scaleY", 44f / 40f).setDuration(100)
            tvLanding.setTextColor(ContextCompat.getColor(this, R.color.anywhere_color_floating_text_catch))
            val animatorEnter = AnimatorSet().apply {
                this.interpolator = AccelerateDecelerateInterpolator()
                this.play(animationX).with(animationY)
            }
            animatorEnter.start()
        }
    }

    override fun onRelease(view: View) {
        // The color comes from the view's own context rather than the top activity, so release
        // works even with no activity on top.
        val tvLanding = view.findViewById<TextView>(R.id.tv_widget_floating)!!
        // Scale returns to the label's original size of 1, undoing the catch animation.
        val animationX = ObjectAnimator.ofFloat(tvLanding, "scaleX", 1f).setDuration(100)
        val animationY = ObjectAnimator.ofFloat(tvLanding, "scaleY", 1f).setDuration(100)
        tvLanding.setTextColor(
            ContextCompat.getColor(
                view.context,
                R.color.anywhere_color_floating_text_uncatch
            )
        )

        val animatorEnter = AnimatorSet().apply {
            this.interpolator = AccelerateDecelerateInterpolator()
            this.play(animationX).with(animationY)
        }
        animatorEnter.start()
    }

    /**
     * There is no reset animation, so the label keeps whatever scale and color the last catch or
     * release left.
     */
    override fun onReset(view: View) {
    }

}
