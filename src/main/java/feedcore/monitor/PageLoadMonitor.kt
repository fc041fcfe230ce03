package feedcore.monitor

import com.bytedance.framwork.core.monitor.MonitorUtils
import org.json.JSONObject

/**
 * Page-load monitor of the feed pages: when enabled, a page checks one second after it shows
 * whether its window has drawn content, and the result is sent as the page_load_monitor status.
 */
object PageLoadMonitor {

    /** Off unless switched on (debug or a monitor setting); pages check it before posting a check. */
    @JvmField
    var enabled = false

    /** status 0: the page drew content in time, 1: its window was still empty. */
    @JvmStatic
    fun report(pageName: String, loaded: Boolean, fromCache: Boolean) {
        val extra = JSONObject()
        extra.put("page", pageName)
        extra.put("from_cache", if (fromCache) 1 else 0)
        MonitorUtils.monitorStatusRate("page_load_monitor", if (loaded) 0 else 1, extra)
    }
}
