package com.bytedance.ugc.dockerview.monitor.animate

/**
 * A class with no members, used as the value type of UgcAnimatedImageMonitor.params.
 */
class UgcAnimatedImageMonitorParams
