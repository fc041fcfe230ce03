/*
 * Watches a Fresco animated drawable's playback. Frame callbacks measure the gap between frames
 * and keep any gap over 30 ms. A stop, or a negative frame number, ends monitoring: the listener
 * is detached from the drawable and its entry is removed from UgcAnimatedImageMonitor.params.
 */
package com.bytedance.ugc.dockerview.monitor.animate

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener

class AnimatedDrawable2MonitorListener : BaseAnimationListener() {
    private var lastDelayMillis: Long = 0
    /**
     * Wall-clock time of the last measured frame; 0 means none yet, so the next gap counts as 0.
     */
    private var lastFrameMillis: Long = 0
    private var longFrameReported = false
    private var released = false


    private fun release(drawable: AnimatedDrawable2?) {
        // The flag makes release run at most once, even if both a stop and a negative frame
        // arrive; it is set even when drawable is null.
        if (released)  return
        released = true
        drawable?.apply {
            UgcAnimatedImageMonitor.apply {
                setAnimationListener(null)
                params.remove(drawable)
            }
        }
    }

    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        System.currentTimeMillis()
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    override fun onAnimationStop(drawable: AnimatedDrawable2) {
        release(drawable)

    }

    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
        // Callbacks from a drawable that is not running are ignored.
        if (!drawable!!.isRunning) return

        // A negative frame number ends monitoring the same way a stop does.
        if (frameNumber < 0) {
            release(drawable)
            return
        }

        val currentMillis = System.currentTimeMillis()
        // Frames other than the first fail with a NullPointerException.
        if (frameNumber != 0) throw NullPointerException()
        // Example: last frame at 1000 ms and now 1045 ms gives 45; the first measured frame gives
        // 0.
        val delayMillis = if (lastFrameMillis == 0L) 0L else currentMillis - lastFrameMillis
        lastFrameMillis = currentMillis
        if (delayMillis > 30) {
            lastDelayMillis = delayMillis
            // longFrameReported limits this branch to the first gap over 30 ms.
            if (!longFrameReported) {
                longFrameReported = true
                // Reporting the first long frame fails with a NullPointerException.
                throw NullPointerException()
            }
        }
    }

    companion object
}
