/*
 * Measures elapsed wall-clock milliseconds for each string tag, with pause and resume.
 * runningTimes holds a start timestamp, and pausedTimes holds the milliseconds banked at pause.
 * For example, start at 1000 and pause at 1300 bank 300. Resume at 2000 moves the start to 1700,
 * and stop at 2100 returns 400.
 */
package app.detail.util

import android.text.TextUtils

class DurationTracker {

    @JvmField
    val runningTimes = HashMap<String, Long>()
    @JvmField
    val pausedTimes = HashMap<String, Long>()

    fun start(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            return
        }
        // Starting a tag again overwrites its start and restarts the count.
        runningTimes[tag] = System.currentTimeMillis()
    }

    fun pause(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            return
        }
        // Pausing a tag that is not running does nothing.
        val startTime = runningTimes[tag]
        // keep the time elapsed so far while paused
        startTime?.also {
            runningTimes.remove(tag)
            pausedTimes[tag] = System.currentTimeMillis() - it
        }
    }

    fun resume(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            return
        }
        val pausedTime = pausedTimes[tag]
        // shift the start so the elapsed time carries on from the pause
        pausedTime?.also {
            pausedTimes.remove(tag)
            runningTimes[tag] = System.currentTimeMillis() - it
        }
    }

    fun stop(tag: String): Long {
        // A running entry wins and also clears any paused entry. Otherwise the banked paused time
        // is returned, and -1 means the tag is unknown or empty.
        var duration: Long = -1
        if (TextUtils.isEmpty(tag)) {
            return duration
        }
        val startTime = runningTimes[tag]
        if (null != startTime) {
            runningTimes.remove(tag)
            pausedTimes.remove(tag)
            duration = System.currentTimeMillis() - startTime
        } else {
            if (pausedTimes.containsKey(tag)) {
                duration = pausedTimes.remove(tag) ?: -1
            }
        }
        return duration
    }

    fun isTracking(tag: String): Boolean {
        if (TextUtils.isEmpty(tag)) {
            return false
        }
        return runningTimes.containsKey(tag) || pausedTimes.containsKey(tag)
    }
}
