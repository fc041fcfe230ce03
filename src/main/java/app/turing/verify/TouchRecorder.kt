/*
 * Samples touch events into JSON records. Each record is sent to Analytics.logEvent and appended
 * to the shared Analytics.eventQueue under eventLock, and runs of move events are thinned out.
 */
package app.turing.verify

import android.view.MotionEvent
import org.json.JSONException
import org.json.JSONObject

/**
 * TouchEvent采样
 */
open class TouchRecorder {
    /**
     * 连续 ACTION_MOVE 事件计数，非移动事件时归零
     */
    var state = 0

    /*
     * 触摸事件采样：非移动事件都记录，连续移动事件每 5 个记录一次
     */
    open fun recordTouch(event: MotionEvent) {
        val force: Float = event.getPressure()
        val size: Float = event.getTouchMajor()
        val action = event.action
        val x: Float = event.getX()
        val y: Float = event.getY()
        val time: Long = event.getEventTime()
        var shouldLog = true
        // In a run of moves, the 1st is logged and the 2nd to 5th are skipped. state then wraps
        // from 5 back to 1, so the 6th, the 11th and so on are logged.
        if (action == MotionEvent.ACTION_MOVE) {
            if (state == 0) {
                state++
            } else if (state == 1 || state == 2 || state == 3 || state == 4) {
                shouldLog = false
                state++
            } else {
                state = 1
            }
        } else {
            state = 0
        }
        if (shouldLog) {
            // 采样
            val json = JSONObject()
            try {
                json.put("timestamp", time)
                json.put("force", force)
                json.put("majorRadius", size)
                json.put("phase", action)
                json.put("x", x)
                json.put("y", y)
            } catch (e: JSONException) {
                e.printStackTrace()
                // If building the record fails, nothing is logged or queued.
                return
            }
            Analytics.logEvent("touch_event", json)
            try {
                // The lock wait can be interrupted. In that case the record has already been
                // logged but is not queued.
                Analytics.eventLock.lockInterruptibly()
                Analytics.eventQueue.add(json)
                Analytics.eventLock.unlock()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }
}
