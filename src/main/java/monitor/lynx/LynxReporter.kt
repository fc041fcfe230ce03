/*
 * A single shared reporter, reached through DEFAULT_INSTANCE, that keeps per-view monitor configs,
 * common data, lifecycle data and event flags. reportError and reportPerf look up a view's config
 * and common data, then hand doReport to runTask, which uses the config's executor or a pool
 * created lazily here. doReport builds a JSON object with nativeBase and nativeInfo sections and
 * forwards it to the config's callback through monitorEvent. reportCustom builds a ReportEvent on
 * a worker thread of the pool held in ExecutorHolder and sends it to HybridMonitor.
 */
package monitor.lynx

import app.community.util.monitorEvent
import app.community.util.reportException
import com.bytedance.android.monitor.HybridMonitor
import com.bytedance.android.monitor.webview.TTLiveWebViewMonitorDefault
import com.lynx.tasm.LynxView
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import monitor.lynx.config.LynxMonitorConfig
import monitor.lynx.config.MonitorConfigStore
import monitor.lynx.data.CommonData
import monitor.lynx.data.NativeErrorData
import monitor.lynx.data.PerfData
import monitor.lynx.store.CommonDataStore
import monitor.lynx.store.EventFlagStore
import monitor.lynx.store.LifecycleDataStore
import monitor.report.callback.MonitorCallback
import monitor.report.event.ReportEvent
import monitor.report.executor.ExecutorHolder
import monitor.report.executor.ExecutorTask
import monitor.report.info.BaseReportInfo
import monitor.report.util.JsonUtils2
import org.json.JSONObject

class LynxReporter private constructor() {

    @JvmField
    val viewConfigs = MonitorConfigStore()
    @JvmField
    val commonDataStore = CommonDataStore()
    @JvmField
    val lifecycleDataStore = LifecycleDataStore()
    @JvmField
    val eventFlags = EventFlagStore()
    @JvmField
    val eventHandler: LynxHandler = DefaultLynxHandler()
    @JvmField
    var executor: Executor? = null
    /**
     * corePoolSize, maxPoolSize and keepAliveSeconds only take effect if set before runTask first
     * creates its own pool.
     */
    @JvmField
    var corePoolSize: Int = 4
    @JvmField
    var maxPoolSize: Int = 8
    @JvmField
    var keepAliveSeconds: Long = 15

    companion object {
        val DEFAULT_INSTANCE: LynxReporter = LynxReporterHolder.DEFAULT_INSTANCE
    }

    fun isEventEnabled(view: LynxView, eventType: String): Boolean {
        return eventFlags.isEventFlagSet(view, eventType)
    }

    /**
     * Nothing is sent unless the config enables reporting and has a callback; any exception while
     * building or sending is passed to reportException instead of reaching the caller.
     */
    fun doReport(nativeCommon: CommonData, mNativeInfo: BaseReportInfo, config: LynxMonitorConfig) {
        if (config.getReportEnabled()) {
            val appName = config.getName()
            val callback = config.getCallback()
            if (callback != null) {
                try {
                    val report = JSONObject()
                    if (nativeCommon != null) {
                        JsonUtils2.putObject(report, "nativeBase", nativeCommon.toJson())
                    }
                    if (mNativeInfo != null) {
                        JsonUtils2.putObject(report, "nativeInfo", mNativeInfo.toJson())
                    }
                    // canSample is false only for events named jsbPerf and true for every other
                    // event.
                    val canSample = !"jsbPerf".equals(mNativeInfo.getName())
                    monitorEvent(
                        callback,
                        report,
                        mNativeInfo.getName(),
                        nativeCommon.scene,
                        appName,
                        canSample
                    )
                } catch (e: Throwable) {
                    reportException(e)
                }
            }
        }
    }

    /**
     * Builds the event inside a task run on a worker thread. A null or empty url falls back to the
     * view's templateUrl, and the scene stays empty when the view has no config name.
     */
    fun reportCustom(
        view: LynxView?,
        jsName: String?,
        url: String?,
        category: JSONObject?,
        metric: JSONObject?,
        common: JSONObject?,
        extra: JSONObject?,
        canSample: Boolean
    ) {
        // the common and extra arguments are not forwarded
        val task: () -> Unit = {
            val commonJson = JSONObject()
            var bid = ""
            var callback: MonitorCallback? = null
            if (view != null) {
                // If the view has no stored common data, one is created for it; virtual_aid is
                // added only when a value comes back.
                val commonData = commonDataStore.getCommonData(view) ?: commonDataStore.createCommonData(view)
                if (commonData != null) {
                    JsonUtils2.putString(commonJson, "virtual_aid", commonData.virtualAid)
                }
                val configName = viewConfigs.getConfig(view)?.getName()
                if (configName != null) {
                    bid = configName
                }
                // A null callback is replaced by TTLiveWebViewMonitorDefault when the event is
                // built.
                callback = viewConfigs.getConfig(view)?.getCallback()
            }
            val reportUrl = if (url.isNullOrEmpty()) view?.templateUrl else url
            val event: ReportEvent = ReportEvent()
                .setName(jsName)
                .setUrl(reportUrl)
                .setScene(bid)
                .setCategory(category)
                .setMetric(metric)
                .setExtra(JSONObject())
                .setCommon(commonJson)
                .canSample(canSample)
                .setContext(null)
                .setMonitor(callback ?: TTLiveWebViewMonitorDefault())
            HybridMonitor.getInstance().customReport(event)
        }
        // Creates the shared ExecutorHolder pool on first use while holding this reporter's lock.
        // Its queue is unbounded, so DiscardPolicy drops tasks only after the pool is shut down.
        synchronized(this) { if (ExecutorHolder.executor == null) {
            ExecutorHolder.executor = ThreadPoolExecutor(
                4,
                8,
                15,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(),
                ThreadPoolExecutor.DiscardPolicy()
            )
        } }
        ExecutorHolder.executor?.execute(
            ExecutorTask(task)
        ) ?: throw NullPointerException()
    }

    /**
     * Returns silently when the view has no config or no common data.
     */
    fun reportError(view: LynxView, lynxNativeErrorData: NativeErrorData) {
        val config = viewConfigs.getConfig(view)
        if (config == null) return
        val commonData = commonDataStore.getCommonData(view)
        if (commonData != null) {
            runTask(config.executorService) {
                doReport(commonData, lynxNativeErrorData, config)
            }
        }
    }

    fun reportPerf(view: LynxView, perfData: PerfData?) {
        val config = viewConfigs.getConfig(view) ?: return
        if (!config.getPerfEnabled()) return
        // The perf flag is set before the task is queued, so once it is set, later calls for the
        // same view report nothing.
        if (!isEventEnabled(view, "perf")) {
            eventFlags.setEventFlag(view, "perf", true)
            val commonData = commonDataStore.getCommonData(view)
            if (commonData != null) {
                // Lifecycle data is read on the calling thread and attached inside the task; a
                // null perfData is replaced by a new PerfData.
                val lifecycleData = lifecycleDataStore.getLifecycleData(view)
                runTask(config.executorService) {
                    val data = perfData ?: PerfData()
                    data.lifecycle = lifecycleData
                    doReport(commonData, data, config)
                }
            }
        }
    }

    /**
     * With a null pool, a reporter-wide executor is created once under the lock from the
     * configured sizes and reused afterwards.
     */
    fun runTask(pool: ExecutorService?, function: () -> Unit) {
        val delegate = pool
            ?: synchronized(this) { if (executor == null) ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable>(),
                ThreadPoolExecutor.DiscardPolicy()
            ).also { executor = it } else executor ?: throw NullPointerException() }
        // Exceptions thrown while submitting are caught and ignored, so the task is dropped
        // without notice.
        try {
            delegate.execute(FunctionRunnable(function))
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the single instance, built when the holder object is first initialised.
     */
    object LynxReporterHolder {
        val DEFAULT_INSTANCE: LynxReporter = LynxReporter()
    }

    /**
     * Adapts a Kotlin lambda to Runnable so it can be passed to an executor.
     */
    class FunctionRunnable(private val function: () -> Unit) : Runnable {
        override fun run() {
            function()
        }
    }

}
