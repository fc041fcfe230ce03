package com.bytedance.ugc.publishflow

import android.util.Log

/**
 * What the publish flow takes from its host; the log writes to logcat until the host sets another.
 */
object PublishFlowDepend {
    var log: PLog = object : PLog {
        override fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }
    }
}
