package app.toolkit.trace

import app.toolkit.Logger2

/**
 * Start-up trace: when enabled with a start time, each traced event logs its time since start
 * and since the previous event under "SupremeTracer".
 */
object TraceState {
    @JvmStatic
    var enabled = false

    @JvmStatic
    var startTime = 0L

    @JvmStatic
    var lastTime = 0L

    @JvmStatic
    var lastEvent = ""

    @JvmStatic
    var lastEventName: String
        get() = lastEvent
        set(value) {
            lastEvent = value
        }

    @JvmStatic
    fun trace(event: String) {
        if (startTime <= 0L || !enabled) return
        val now = System.currentTimeMillis()
        Logger2.e(
            "SupremeTracer",
            "traceEvent:$event, durationStart:${now - startTime}, durationLast($lastEvent):${now - lastTime}"
        )
        lastTime = now
        lastEvent = event
    }
}
