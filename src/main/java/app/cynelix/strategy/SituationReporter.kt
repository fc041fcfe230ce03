/*
 * Receives situation changes, filters and caps them, then posts a report task to a background
 * handler from the scheduler. The scheduled step records a timestamp and last value per type and
 * computes the time since that type's previous change. Some factor classes override the reported
 * type name, and unlisted types are sampled by clock time.
 */
package app.cynelix.strategy

import app.cynelix.runtime.CynelixScheduler
import app.cynelix.runtime.ReporterState
import app.cynelix.runtime.SituationChangeReportTask
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread
import java.util.concurrent.ConcurrentHashMap

class SituationReporter : SituationChangeListener {
    /**
     * Events pass while the count is at most 500, so at most 501 are posted.
     */
    var reportCount = 0;
    val situationTimeMap: MutableMap<String, Long> = ConcurrentHashMap()
    val situationValues: MutableMap<String, Any?> = ConcurrentHashMap()
    val clearTask = Runnable {

    }
    /**
     * Fixed at construction and sent with every report.
     */
    var startTime = System.currentTimeMillis()
    val situationTypeNames = arrayOf(
        "DeviceSituation",
        "InnerStorageSituation",
        "ExternalStorageSituation",
        "FeedLittleVideoUserType",
        "FeedShortVideoUserType",
        "HotSearchUserType",
        "MiniAppUserType",
        "FeedShortVideoUserDurationLevel",
    )

    override fun onSituationChanged(
        factor: Any,
        oldSituation: Any,
        newSituation: Any,
        situationTypeName: String
    ) {
        // FeedShortVideoPlayFactor、FeedLittleVideoPlayFactor 转换为不同的 situationTypeName
        val currentType = when (factor) {
            is FeedShortVideoPlayFactor -> "FeedShortVideoUserType"
            is FeedLittleVideoPlayFactor -> "FeedLittleVideoUserType"
            is MiniAppLaunchCountFactor -> "MiniAppUserType"
            else -> situationTypeName
        }
        // 不在列表中的类型按时间采样，约保留1/10
        val currentTime = System.currentTimeMillis()
        // An unlisted type passes only when the millisecond clock mod 100 is 0 to 10, about 11 in
        // 100.
        if (!situationTypeNames.contains(currentType)
            && (currentTime % 100 > 10)
        ) {
            return
        }
        // 发送超过500条后不再发送
        if (reportCount > 500) {
            return
        }
        reportCount++
        // 调到异步线程记录，计算和上一个事件的时间差
        CynelixScheduler.post(Runnable {
            // A missing entry means this is the type's first event, giving a cost time of 0; a
            // previous time of 1000 and a current time of 1250 give 250.
            val lastTime = situationTimeMap[currentType] ?: -1L
            situationTimeMap[currentType] = currentTime
            situationValues[currentType] = newSituation
            val costTime = if (lastTime >= 0) {
                currentTime - lastTime
            } else {
                0L
            }
            val newValue = newSituation.toString()
            val oldValue = oldSituation.toString()
            // 上报事件
            if (ReporterState.mainHandler == null) {
                // The handler is created on the first report and reused after that.
                ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
            }
            ReporterState.mainHandler?.post(
                SituationChangeReportTask(
                    currentType,
                    newValue,
                    oldValue,
                    costTime,
                    startTime,
                    3,
                )
            )
        })
    }
}
