package app.readmode.overlay

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens

class ReadModeLayer(context: Context) : FrameLayout(context) {

    lateinit var readModeView: View
    lateinit var originalView: View

    /**
     * Starts GONE; the end listener sets it back to GONE after every animation.
     */
    internal val layer: View = View(context).apply {
        setBackgroundColor(Dimens.colorReadModeBg)
        visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE, so it is still measured and laid out while hidden.
     */
    val contentAnimationView: ClipFrameLayout = ClipFrameLayout(context).apply {
        visibility = INVISIBLE
    }

    internal var slideAnimator: ObjectAnimator? = null

    internal var readModeEnabled: Boolean = false

    private var fadeAnimator: ValueAnimator? = null

    /**
     * One-shot: the end listener calls it once, then resets it to a no-op.
     */
    internal var onAnimationEnd: () -> Unit = {}

    private var duration: Long = 0

    fun setReadModeEnable(enable: Boolean) {
        readModeEnabled = enable
    }
}
