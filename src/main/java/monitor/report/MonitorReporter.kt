/*
 * Builds ReportEvent objects from raw report fields and sends them with reportCustomEvent.
 * dispatch moves the send off the main thread onto the shared ExecutorHolder pool, which it
 * creates on first use. On any other thread it sends at once.
 */
package monitor.report

import android.os.Looper
import app.community.util.reportCustomEvent
import com.bytedance.android.monitor.webview.TTLiveWebViewMonitorDefault
import monitor.report.callback.MonitorCallback
import monitor.report.event.ReportEvent
import monitor.report.executor.ExecutorHolder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject

open class MonitorReporter {

    @JvmField
    var monitor: MonitorCallback = TTLiveWebViewMonitorDefault()

    open fun dispatch(rpEvent: ReportEvent) {
        // The main thread is detected by comparing loopers. Only there is the pool used; other
        // callers block until reportCustomEvent returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (ExecutorHolder.executor == null) {
                ExecutorHolder.executor = ThreadPoolExecutor(
                    4,
                    8,
                    15,
                    TimeUnit.SECONDS,
                    LinkedBlockingQueue(),
                    ThreadPoolExecutor.DiscardPolicy()
                )
            }
            ExecutorHolder.executor?.submit(Runnable {
                reportCustomEvent(rpEvent)
            })
                ?: throw NullPointerException()
        } else {
            reportCustomEvent(rpEvent)
        }
    }

    open fun report(
        url: String?,
        scene: String?,
        eventType: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?,
        common: JSONObject?,
        canSample: Boolean,
        monitorCallback: MonitorCallback?
    ) {
        // A null extra becomes an empty JSON object, and a null callback becomes
        // TTLiveWebViewMonitorDefault.
        val builder: ReportEvent = ReportEvent()
            .setName(eventType)
            .setUrl(url)
            .setScene(scene)
            .setCategory(category)
            .setMetric(metric)
            .setExtra(extra ?: JSONObject())
            .setCommon(common)
            .canSample(canSample)
            .setContext(null)
            .setMonitor(monitorCallback ?: TTLiveWebViewMonitorDefault())
        dispatch(builder)
    }

}
