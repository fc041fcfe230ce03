/*
 * Watches image requests for UGC traffic and reports each matching request twice: once to
 * MonitorUtils without sampling, and once to AppLog, gated by a switch and sampled per scene. When
 * the object is first used, it adds itself to the shared list b.c on a background executor, so
 * requests that finish before that task runs are not seen. The a callback filters by caller
 * context and builds UgcImageMonitorParams from it. It sends the monitor event, then applies the
 * applog switch and the per-scene sample rate. It always returns null.
 */
package com.bytedance.ugc.dockerview.monitor

import android.util.Pair
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.ugc.glue.json.UGCJson
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.net.TTCallerContext
import com.ss.android.common.lib.AppLogNewUtils
import d.m.a.b
import d.m.a.d_2
import org.json.JSONObject
import kotlin.math.max

object UgcImageMonitor : d_2 {
    /**
     * Reads the sampling setting once, on first access, and reuses that map for every later
     * request.
     */
    private val samplingMap by lazy {
        UgcImageMonitorSettings.samplingConfig.value
    }

    init {
        // add this monitor to the shared monitor list in the background
        TTExecutors.getNormalExecutor().submit(Runnable {
            // Adds the object while holding the lock on the list itself.
            synchronized(b.c) {
                b.c.add(this)
            }
        })
    }

    override fun a(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        extra: JSONObject?,
        isSuccess: Boolean,
        isCanceled: Boolean,
    ): Pair<Boolean, Map<String, Any?>>? {
        if (callerContext is TTCallerContext) {
            if (callerContext.getExtra("business_tag") == "ugc") {
                val params = UgcImageMonitorParams(callerContext)
                params.imageRequest = request
                params.extraObject = extra
                MonitorUtils.monitorEvent(
                    "ugc_image_monitor",
                    params.slardarCategoryObject, params.slardarMetricObject, UGCJson.put(null, "extra", params.slardarExtraObject)
                )
                // 打点
                val scene = params.sceneType.toInt()
                // A missing config entry counts as enabled; only a present entry whose switch is
                // not 1 turns AppLog reporting off.
                val applogSwitch = UgcImageMonitorSettings.applogConfig.value["ugc_image_monitor"]
                if (applogSwitch == null || applogSwitch.getSwitchValue() == 1) {
                    val sampleRate = samplingMap[scene.toString()]
                    // The sample rate N means roughly one request in N is logged. With N = 10,
                    // Math.random() * 10 falls in [0, 10) and lands within 0..1 about 10% of the
                    // time. With N = 1, every request is logged. A scene with no entry, or a rate
                    // of 0 or less, is never logged.
                    val isInSample = sampleRate != null && sampleRate > 0 &&
                        Math.random() * max(sampleRate, 1L) in 0.0..1.0
                    if (isInSample) {
                        AppLogNewUtils.onEventV3("ugc_image_monitor", params.etTrackObject)
                    }
                }
            }
        }
        return null
    }
}
