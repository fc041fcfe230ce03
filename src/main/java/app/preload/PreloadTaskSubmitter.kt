/*
 * Passes one preload request to the shared data loader and turns any failure into a log entry and
 * a monitor event. Under the loader's lock it writes an engine error line, chosen by whether
 * preloadKey is empty; preloadSize appears only in the debug message. Any Throwable on this path
 * is rethrown wrapped on the local_test channel, and otherwise logged and reported.
 */
package app.preload

import android.text.TextUtils
import app.player.DataLoader
import app.player.TaskListener
import com.bytedance.article.common.monitor.MonitorToutiao
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.common.app.AbsApplication
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Objects
import org.json.JSONObject

object PreloadTaskSubmitter {
    @JvmStatic
    fun submitPreloadTask(
        preloadKey: String?,
        videoId: String?,
        path: String?,
        preloadSize: Long,
        callback: TaskListener?
    ) {
        try {
            val message = "TTVideoEngine.addTask key:$preloadKey preloadSize:$preloadSize videoId:$videoId"
            if (ServiceManager.getService(ITLogService::class.java).debug()) {
                ServiceManager.getService(ITLogService::class.java).d("shortvideo_preload", message)
            }
            val engine: DataLoader = DataLoader.sourceStore.dataLoader
            // A null loader throws here and lands in the catch below, before the lock is taken.
            Objects.requireNonNull(engine)
            engine.lock.lock()
            try {
                if (TextUtils.isEmpty(preloadKey)) {
                    TTVideoEngineLog.e("DataLoaderHelper", "[preload] key invalid.")
                } else {
                    TTVideoEngineLog.e("DataLoaderHelper", "[preload] need load mdl first.")
                }
            } finally {
                engine.lock.unlock()
            }
        } catch (e: Throwable) {
            if ("local_test" == AbsApplication.getInst().channel) {
                throw RuntimeException(e)
            }
            ServiceManager.getService(ITLogService::class.java).e("shortvideo_preload", "preloadByUrl", e)
            val data = JSONObject()
            try {
                // videoId is added only when non-empty; if building the JSON fails, that is logged
                // and the event still sends whatever was built.
                if (!TextUtils.isEmpty(videoId)) {
                    data.put("videoId", videoId)
                }
                val sw = StringWriter()
                e.printStackTrace(PrintWriter(sw))
                data.put("throwable", sw.toString())
            } catch (inner: Exception) {
                ServiceManager.getService(ITLogService::class.java).e("shortvideo_preload", "monitorPreloadTaskException", inner)
            }
            // Status 0 marks this submit path; stopAllPreload reports to the same event with
            // status 2.
            MonitorToutiao.monitorStatusRate("short_video_preload_exception_monitor", 0, data)
        }
    }
}
