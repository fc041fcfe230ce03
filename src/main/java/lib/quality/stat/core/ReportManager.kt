package lib.quality.stat.core

import app.event.model2.MonitorEvent
import app.scene.SceneInfo
import com.ss.android.common.lib.AppLogNewUtils
import lib.quality.stat.core.config.ConfigManager
import lib.quality.stat.core.context.StatLogger
import lib.quality.stat.core.state.EventStateManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Pairs each scene's start event with its end, times the pair and sends the result as an applog
 * event; nothing is recorded while the stat config is disabled.
 */
object ReportManager {
    @JvmField var debug = false
    @JvmField val initialized = AtomicBoolean(false)
    /** The started event of each scene, by scene name. */
    @JvmField val eventCache = ConcurrentHashMap<String, MonitorEvent>()
    /** When each visible scene became visible, by scene name. */
    @JvmField val sceneCache = ConcurrentHashMap<String, Long>()

    fun start(scene: SceneInfo, event: MonitorEvent) {
        if (!ConfigManager.isEnabled()) return
        eventCache[scene.scene] = event
        EventStateManager.setState(scene.scene, MonitorEvent.STATUS_STARTED.toLong())
    }

    /** An end with no start before it is dropped; otherwise the time since the start goes in durationCost. */
    fun report(scene: SceneInfo, event: MonitorEvent) {
        val started = eventCache.remove(scene.scene) ?: return
        event.durationCost = (event.timestamp - started.timestamp).toInt()
        EventStateManager.setState(scene.scene, event.status)
        reportError(event)
    }

    /** Sends the event as it is, with no start to pair. */
    fun reportError(event: MonitorEvent) {
        if (!ConfigManager.isEnabled()) return
        StatLogger.d(event.toString())
        AppLogNewUtils.onEventV3(event.eventName, event.toJson())
    }

    fun sceneVisible(scene: SceneInfo) {
        sceneCache[scene.scene] = System.currentTimeMillis()
    }

    fun sceneInvisible(scene: SceneInfo) {
        sceneCache.remove(scene.scene)
    }
}
