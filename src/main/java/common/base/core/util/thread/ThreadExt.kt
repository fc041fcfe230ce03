package common.base.core.util.thread

import app.async.Marker

/** Runs runnable on this main-thread executor after delay ms; see app.graphics.util.postWithDelay. */
fun Marker.postWithDelay(delay: Long = 0, runnable: () -> Unit) = app.graphics.util.postWithDelay(this, delay, runnable)
