/*
 * Extension on the annotation's companion that returns a fresh Builder holding all default values.
 */
package com.bytedance.ugc.dockerview.monitor

@UgcImageMonitorEnterFrom
fun UgcImageMonitorEnterFrom.Companion.generateUgcImageMonitorParams(): UgcImageMonitorBusinessParams.Builder {
    return UgcImageMonitorBusinessParams.Builder()
}
