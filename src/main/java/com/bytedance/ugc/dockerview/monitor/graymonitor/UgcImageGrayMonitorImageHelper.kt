/*
 * Holds one image lifecycle as regular and coverage event maps, each with its own state, and turns
 * them into a load-status report. The collector fills the maps, uses isComplete to decide when to
 * open a new helper, and calls reportStatus on detach. reportStatus builds a category JSON and a
 * metric JSON, sends them through MonitorUtils, and also sends them through AppLog when sampling
 * hits.
 */
package com.bytedance.ugc.dockerview.monitor.graymonitor

import app.deeplink.DeepLinkUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class UgcImageGrayMonitorImageHelper(
    primaryKey: String
) {

    companion object {
        const val IMAGE_STATE_UNKNOWN = -1
        const val IMAGE_STATE_INITIAL = 0
        const val IMAGE_STATE_VISIBLE = 1
        const val IMAGE_STATE_INVISIBLE = 2
    }

    var realState = IMAGE_STATE_UNKNOWN
    var coverState = IMAGE_STATE_UNKNOWN

    val realEvents = LinkedHashMap<String, UgcImageGrayMonitorEvent>()
    val coverEvents = LinkedHashMap<String, UgcImageGrayMonitorEvent>()

    /**
     * Any extra that is not a LoadStatusExtra reads as null, which counts as not loaded.
     */
    fun UgcImageGrayMonitorEvent.getLoadStatusExtra(): UgcImageGrayMonitorEvent.LoadStatusExtra? {
        if (this.extra is UgcImageGrayMonitorEvent.LoadStatusExtra) {
            return this.extra as UgcImageGrayMonitorEvent.LoadStatusExtra
        }
        return null
    }

    /**
     * Complete after a regular detach, or when no regular bind, attach or detach exists and the
     * cover side is detached.
     */
    fun isComplete(): Boolean {
        if (realState == IMAGE_STATE_INVISIBLE) {
            return true
        }
        if (realState == IMAGE_STATE_UNKNOWN && coverState == IMAGE_STATE_INVISIBLE) {
            return true
        }
        return false
    }

    fun reportStatus(
        realEvents: MutableMap<String, UgcImageGrayMonitorEvent>,
        coverEvents: MutableMap<String, UgcImageGrayMonitorEvent>
    ) {
        // No report unless the main map holds both an attach and a detach.
        val attachEvent = realEvents["attach"] ?: return
        val detachEvent = realEvents["detach"] ?: return
        val loadStatusEvent = realEvents["load_status"]
        var logExtraJson = JSONObject()
        // A successful main load gives 4 if it came after attach (attach 1000, load 1500 gives 4)
        // and 1 otherwise. A successful cover load alone gives 3, and anything else gives 2. For
        // cover-only reports the second map is empty, so 3 cannot occur.
        var status = if (loadStatusEvent != null && loadStatusEvent.getLoadStatusExtra()?.success == true) {
            if (loadStatusEvent.timestamp > attachEvent.timestamp) {
                4
            } else {
                1
            }
        } else if (coverEvents["load_status"] != null && coverEvents["load_status"]?.getLoadStatusExtra()?.success == true) {
            3
        } else {
            2
        }
        logExtraJson.put("status", status)
        if (loadStatusEvent != null) {
            val monitorData = loadStatusEvent.getLoadStatusExtra()?.monitorData
            if (monitorData != null) {
                // Gives 2 only for the boolean true, and 1 for any other value or a missing key.
                logExtraJson.put("from", if (monitorData?.opt("is_request_network") == true) 2 else 1)
            }
        }

        DeepLinkUtils.mergeJson(logExtraJson, attachEvent.businessParams.getCategoryJson())
        logExtraJson.put(
            "is_first_show",
            if ((attachEvent.extra as? UgcImageGrayMonitorEvent.AttachExtra)?.attachTimes ?: 1 > 1) 0 else 1
        )
        logExtraJson.put(
            "is_crop",
            loadStatusEvent?.getLoadStatusExtra()?.monitorData?.optInt("isCrop") ?: if (attachEvent.businessParams.isCrop) 1 else 0
        )
        logExtraJson.put("is_gif", if (attachEvent.businessParams.imageType == 2) 1 else 0)
        var durationExtraJson = JSONObject()
        if (loadStatusEvent != null && loadStatusEvent.getLoadStatusExtra()?.success == true) {
            // Differences are divided by 1000: attach 1000, load 1500 and detach 3500 give
            // cost_time 0.5 and stay_duration 2.5.
            val duration = loadStatusEvent.timestamp - attachEvent.timestamp
            if (duration > 0) {
                durationExtraJson.put("cost_time", duration / 1000.0f)
            }
        }
        durationExtraJson.put("stay_duration", (detachEvent.timestamp - attachEvent.timestamp) / 1000.0f)
        DeepLinkUtils.mergeJson(durationExtraJson, attachEvent.businessParams.getMetricJson())
        if (loadStatusEvent != null) {
            val monitorData = loadStatusEvent.getLoadStatusExtra()?.monitorData
            if (monitorData != null) {
                DeepLinkUtils.parseSizePair(monitorData.optString("applied_image_size", ""))
                    ?.let {
                        val width = it.first
                        val height = it.second
                        durationExtraJson.put("image_height", height)
                        durationExtraJson.put("image_width", width)
                        // Width 200 and height 300 give 1.5. A zero width gives a non-finite
                        // ratio, which is left out.
                        val heightDivWidth = height.toFloat() / width.toFloat()
                        if (heightDivWidth.isFinite()) {
                            durationExtraJson.put("image_height_div_width", heightDivWidth)
                        }
                    }
            }
        }
        val coverAttachEvent = coverEvents["attach"]
        if (coverAttachEvent != null) {
            val coverLoadStatusEvent = coverEvents["load_status"]
            if (coverLoadStatusEvent != null) {
                val duration = coverLoadStatusEvent.timestamp - coverAttachEvent.timestamp
                if (duration > 0) {
                    durationExtraJson.put("cover_cost_time", duration / 1000.0f)
                }
            }
        }
        MonitorUtils.monitorEvent(
            "ugc_image_load_status_monitor",
            logExtraJson,
            durationExtraJson,
            null
        )
        if (UgcImageGrayMonitor.isHitEventSampling(attachEvent.businessParams.bizId)) {
            val dataJson = JSONObject()
            DeepLinkUtils.mergeJson(dataJson, logExtraJson)
            DeepLinkUtils.mergeJson(dataJson, durationExtraJson)
            AppLogNewUtils.onEventV3("ugc_image_load_status_monitor", dataJson)
        }
    }
}
