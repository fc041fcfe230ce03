/*
 * Stacks an original page, a colour layer and a clipped read-mode page, and switches between them
 * by animating the top page's clip height. setupContentView must run before setReadModeEnabled,
 * which reads both lateinit views. Animation frames go to AlphaUpdateListener, and the end goes to
 * ReadModeEndListener, which settles visibility.
 */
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

    internal val layer: View = View(context).apply {
        setBackgroundColor(Dimens.colorReadModeBg)
        visibility = View.GONE
    }

    val contentAnimationView: ClipFrameLayout = ClipFrameLayout(context).apply {
        visibility = INVISIBLE
    }

    internal var slideAnimator: ObjectAnimator? = null

    internal var readModeEnabled: Boolean = false

    private var fadeAnimator: ValueAnimator? = null

    internal var onAnimationEnd: () -> Unit = {}

    private var duration: Long = 0

    fun setReadModeEnable(enable: Boolean) {
        readModeEnabled = enable
    }

    /** The original page at the bottom, the colour layer over it, and the read-mode page on top. */
    fun setupContentView(readModeView: View, originalView: View) {
        this.readModeView = readModeView
        this.originalView = originalView
        addView(originalView, LayoutParams(-1, -1))
        addView(layer, LayoutParams(-1, -1))
        contentAnimationView.addView(readModeView, LayoutParams(-1, -1))
        addView(contentAnimationView, LayoutParams(-1, -1))
    }

    /**
     * Reveals the read-mode page from the top down (or hides it from the bottom up) over
     * [duration] ms, then calls [onAnimationEnd] once.
     */
    fun setReadModeEnabled(enable: Boolean, duration: Long, onAnimationEnd: () -> Unit) {
        // Cancelling first lets Android end the previous animation. Its end listener then settles
        // visibility and runs the previous callback with the old state, before the new state and
        // callback are stored.
        fadeAnimator?.cancel()
        setReadModeEnable(enable)
        this.duration = duration
        this.onAnimationEnd = onAnimationEnd
        layer.visibility = VISIBLE
        contentAnimationView.visibility = VISIBLE
        readModeView.visibility = VISIBLE
        originalView.alpha = 1f
        // Starts from the current clip height, so reversing mid-way resumes from there: with
        // height 1000 and the clip at 400, disabling animates from 400 to 0.
        fadeAnimator = ValueAnimator.ofInt(contentAnimationView.clipHeight, if (enable) height else 0).also {
            it.duration = duration
            it.addUpdateListener(AlphaUpdateListener(this))
            it.addListener(ReadModeEndListener(this))
            it.start()
        }
    }
}
