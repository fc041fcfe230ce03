/*
 * Keeps per-cell monitoring state: image helpers and events by key, plus a state code.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

class UgcImageGrayMonitorCellHelper(primaryKey: String) {

    companion object {
        const val COMPLETE = 2
        const val EMPTY = -1

    }

    val imageHelpers: MutableMap<String, MutableList<UgcImageGrayMonitorImageHelper>> = mutableMapOf()

    val events: MutableMap<String, UgcImageGrayMonitorEvent> = mutableMapOf()

    var state: Int = EMPTY

    /**
     * Example: with state EMPTY (-1) it is completed only if there are no image helpers; any other
     * state is completed only when it equals COMPLETE (2).
     */
    val isCompleted: Boolean
        get() = if (state != EMPTY) state == COMPLETE else imageHelpers.isEmpty()

}
