/*
 * Sends loop events from a Lynx UI node, each carrying the current loop, the total and the loop
 * index. When allowedEvents is set, any name not in it is skipped.
 */
package app.lottie.view

import com.lynx.tasm.behavior.ui.LynxBaseUI
import d.k.g.c
import d.k.g.y.b

/**
 * 负责loop事件的发送
 *
 * 事件参数中包含总loop数和当前是第多少个loop
 */
class LoopEventEmitter(private val lynxUi: LynxBaseUI) : LottieCallback {
    var maxLoops = 6
    // allowedEvents为null则代表所有事件均允许
    var allowedEvents: Set<String>? = null
    var currentLoop = 0
    var totalLoops = -1
    var loopIndex = 0
    var lastIndex = -1
    var lastTimestamp = -1L

    /**
     * 发送loop相关事件，参数中附带current、total和loopIndex
     */
    fun sendLoopEvent(eventName: String, params: MutableMap<String, Any>? = null) {
        if (allowedEvents?.contains(eventName) == false) {
            return
        }
        val eventEmitter = lynxUi.lynxContext.eventEmitter
        // The map is filled only when this method is called, so it reflects the counters at that
        // moment; a params map passed in is changed in place.
        val event = object : b(lynxUi.sign, eventName) {
            override fun a(): MutableMap<String, Any>? {
                val dataMap = params?:LinkedHashMap()
                dataMap["current"] = currentLoop
                dataMap["total"] = totalLoops
                dataMap["loopIndex"] = loopIndex
                return dataMap
            }
        }
        eventEmitter.a?.w(event)
        eventEmitter.a(c.b.kLynxEventTypeCustomEvent, event)
    }
}
