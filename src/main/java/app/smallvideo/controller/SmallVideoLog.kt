package app.smallvideo.controller

import app.player.util.PlayerLog
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.common.app.AbsApplication

/**
 * The small-video player's log: the sink of PlayerLog and the controller's own pool reports, all
 * written through ITLogService. Debug lines (and info2's pool states) are kept to debug builds and
 * the debug channel, as the controller's other pool reports are.
 */
object SmallVideoLog : PlayerLog.LogSink {

    private fun isDebug(service: ITLogService): Boolean =
        service.debug() || service.isDebugChannel(AbsApplication.getInst())

    override fun info(tag: String?, msg: String?) {
        ServiceManager.getService(ITLogService::class.java)?.i(tag, msg)
    }

    override fun debug(tag: String?, msg: String?) {
        val service = ServiceManager.getService(ITLogService::class.java) ?: return
        if (isDebug(service)) {
            service.d(tag, msg)
        }
    }

    override fun warn(tag: String?, msg: String?) {
        ServiceManager.getService(ITLogService::class.java)?.w(tag, msg)
    }

    /** A non-empty message goes out as a debug line. */
    fun info2(tag: String?, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            debug(tag, msg)
        }
    }
}
