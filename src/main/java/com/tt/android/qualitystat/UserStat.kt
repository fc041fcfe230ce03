/*
 * Wraps a quality-stat reporting core behind static calls: each public method turns an IUserScene
 * into a SceneInfo through CoroutineUtils.toSceneInfo, builds a MonitorEvent carrying that scene,
 * a description or JSON extra and status flags, and hands it to ReportManager. Start calls go to
 * ReportManager.start, while end, success and failure calls go to report, and errors and time
 * costs go to reportError. init must run first and sets the shared initialized flag that release
 * clears; debugMode sets the ReportManager.debug flag that init checks.
 */
package com.tt.android.qualitystat

import android.content.Context
import android.os.Looper
import com.tt.android.qualitystat.constants.IUserScene
import app.player.CoroutineUtils
import lib.quality.stat.core.ReportManager
import lib.quality.stat.core.config.ConfigManager
import lib.quality.stat.core.config.ConfigStore
import lib.quality.stat.core.config.StatConfig
import app.context.ContextHolder
import lib.quality.stat.core.context.ContextInitializer
import lib.quality.stat.core.context.StatLogger
import app.event.model2.MonitorEvent
import app.scene.BasicScene
import app.scene.SceneInfo
import lib.quality.stat.core.state.EventStateManager
import app.thread.CallLogger
import lib.quality.stat.core.util.ExtraMerger
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * define Stat APIs.
 * 1. init methods, initialize the Stat sdk.
 * 2. onEventStart, log a start event before a action
 * 3. onEventEnd, log a end event after a action
 */
@Deprecated("")
object UserStat {

    private const val LOG_SEPARATOR = "|"

    const val EXTRA_DESCRIPTION = "up_description"
    const val EXTRA_ERROR_REASON = "error_reason"

    /**
     * Because extra has a default, Java also sees onEventEnd(scene), which sends a finished event
     * with a null extra; the extra passes through ExtraMerger.merge before it is reported.
     */
    @JvmStatic
    @JvmOverloads
    fun onEventEnd(scene: IUserScene, extra: JSONObject? = null) {
        val mergedExtra = ExtraMerger.merge(extra, extra)
        internalOnEventEnd(CoroutineUtils.toSceneInfo(scene), mergedExtra)
    }

    /**
     * Passes sceneInfo both to ReportManager.report and into the event itself through setScene.
     */
    private fun internalOnEventEnd(sceneInfo: SceneInfo, extra: JSONObject? = null) {
        ReportManager.report(sceneInfo, MonitorEvent().apply {
            markFinished()
            setScene(sceneInfo)
            setExtra(extra)
        })
    }

    /**
     * errorReason becomes the event description; unlike the end and success paths, the event is
     * not marked finished, and only the network-error flag, scene, description and extra are set.
     */
    @JvmStatic
    @JvmOverloads
    fun onEventEndWithError(scene: IUserScene, operationType: String, isNetworkError: Boolean, errorReason: String
                            , extra: JSONObject? = null) {
        internalOnEventEndWithError(CoroutineUtils.toSceneInfo(scene), operationType, isNetworkError,
            errorReason, extra)
    }

    private fun internalOnEventEndWithError(sceneInfo: SceneInfo, operationType: String, isNetworkError: Boolean
                                            , description: String, extra: JSONObject? = null) {
        ReportManager.report(sceneInfo, MonitorEvent().apply {
            setNetworkError(isNetworkError)
            setScene(sceneInfo)
            this.description = description
            setExtra(extra)
        })
    }

    /**
     * Reports a failure with the network-error flag false and failCost set to 0, without calling
     * markFinished.
     */
    @Deprecated("")
    @JvmStatic
    @JvmOverloads
    fun onEventFail(scene: IUserScene, extra: JSONObject? = null) {
        internalOnEventFail(CoroutineUtils.toSceneInfo(scene), extra)
    }

    private fun internalOnEventFail(sceneInfo: SceneInfo, extra: JSONObject? = null) {
        ReportManager.report(sceneInfo, MonitorEvent().apply {
            setNetworkError(false)
            failCost = 0
            setScene(sceneInfo)
            setExtra(extra)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun onEventStart(scene: IUserScene, extra: JSONObject? = null) {
        val mergedExtra = ExtraMerger.merge(extra, extra)
        internalOnEventStart(CoroutineUtils.toSceneInfo(scene), mergedExtra)
    }

    /**
     * In this overload the description replaces the JSON extra and no ExtraMerger step runs; from
     * Kotlin, a String argument selects this method rather than the JSONObject one.
     */
    @JvmStatic
    fun onEventEnd(scene: IUserScene, endDescription: String) {
        internalOnEventEnd(CoroutineUtils.toSceneInfo(scene), endDescription)
    }

    private fun internalOnEventEnd(sceneInfo: SceneInfo, endDescription: String) {
        ReportManager.report(sceneInfo, MonitorEvent().apply {
            markFinished()
            setScene(sceneInfo)
            description = endDescription
        })
    }

    /**
     * Opens an event through ReportManager.start with the text as its description and no extra, to
     * be closed by an end, success or failure call on the same scene.
     */
    @JvmStatic
    fun onEventStart(scene: IUserScene, startDescription: String) {
        internalOnEventStart(CoroutineUtils.toSceneInfo(scene), startDescription)
    }

    private fun internalOnEventStart(sceneInfo: SceneInfo, startDescription: String) {
        ReportManager.start(sceneInfo, MonitorEvent().apply {
            setScene(sceneInfo)
            description = startDescription
        })
    }

    private fun internalOnEventStart(sceneInfo: SceneInfo, extra: JSONObject? = null) {
        ReportManager.start(sceneInfo, MonitorEvent().apply {
            setScene(sceneInfo)
            setExtra(extra)
        })
    }

    /**
     * Builds the same finished event as onEventEnd(scene, extra), but passes the extra on without
     * merging it.
     */
    @JvmStatic
    @JvmOverloads
    fun onEventSuccess(scene: IUserScene, extra: JSONObject? = null) {
        internalOnEventSuccess(CoroutineUtils.toSceneInfo(scene), extra)
    }

    private fun internalOnEventSuccess(sceneInfo: SceneInfo, extra: JSONObject? = null) {
        ReportManager.report(sceneInfo, MonitorEvent().apply {
            markFinished()
            setScene(sceneInfo)
            setExtra(extra)
        })
    }

    /**
     * With no argument the scene is BasicScene.Page; the visible and invisible calls go straight
     * to ReportManager without building an event.
     */
    @JvmStatic
    @JvmOverloads
    fun onSceneInvisible(scene: IUserScene = BasicScene.Page) {
        internalOnSceneInvisible(CoroutineUtils.toSceneInfo(scene))
    }

    private fun internalOnSceneInvisible(sceneInfo: SceneInfo) {
        ReportManager.sceneInvisible(sceneInfo)
    }

    @JvmStatic
    @JvmOverloads
    fun onSceneVisible(scene: IUserScene = BasicScene.Page) {
        internalOnSceneVisible(CoroutineUtils.toSceneInfo(scene))
    }

    private fun internalOnSceneVisible(sceneInfo: SceneInfo) {
        ReportManager.sceneVisible(sceneInfo)
    }

    /**
     * type is compared with exactly "Network", case-sensitively, so "Network" gives isNetworkError
     * true, while any other string, such as "network", reports a non-network error.
     */
    @JvmStatic
    @JvmOverloads
    fun reportError(scene: IUserScene, operationType: String, type: String, errorReason: String? = null, extra: JSONObject? = null) {
        reportError(CoroutineUtils.toSceneInfo(scene), operationType, type == "Network", errorReason, extra)
    }

    /**
     * ReportManager.reportError receives only the event, so the scene reaches it solely through
     * setScene on that event.
     */
    @JvmStatic
    @JvmOverloads
    fun reportError(scene: IUserScene, operationType: String, isNetworkError: Boolean, errorReason: String? = null
                    , extra: JSONObject? = null) {
        ReportManager.reportError(MonitorEvent().apply {
            setNetworkError(isNetworkError)
            setScene(CoroutineUtils.toSceneInfo(scene))
            this.description = errorReason
            setExtra(extra)
        })
    }

    /**
     * foregroundCost is stored on a finished event whose durationCost is set to -1, and the event
     * is sent through ReportManager.reportError rather than report.
     */
    @JvmStatic
    @JvmOverloads
    fun reportTimeCost(scene: IUserScene, foregroundCost: Int, extra: JSONObject? = null) {
        val mergedExtra = ExtraMerger.merge(extra, extra)
        internalReportTimeCost(CoroutineUtils.toSceneInfo(scene), foregroundCost, mergedExtra)
    }

    private fun internalReportTimeCost(sceneInfo: SceneInfo, foregroundCost: Int, extra: JSONObject? = null) {
        ReportManager.reportError(MonitorEvent().apply {
            markFinished()
            setScene(sceneInfo)
            this.durationCost = -1
            this.foregroundCost = foregroundCost
            setExtra(extra)
        })
    }

    /**
     * init with config,
     * you only need call this init method once.
     *
     * @param config config of StatConfig
     */
    @JvmStatic
    fun init(config: StatConfig? = null, context: Context?) {
        // In debug mode the call is logged and a null context throws IllegalArgumentException;
        // outside debug mode a null context is passed on to ConfigManager.
        if (ReportManager.debug) {
            CallLogger.log(null)
            if (context == null) {
                throw IllegalArgumentException("Param context in init must NOT be null!")
            }
        }
        // Calling this on the main thread only logs an error; initialization still goes ahead.
        val mainLooper = Looper.getMainLooper()
        if (mainLooper.thread == Thread.currentThread()) {
            StatLogger.e("init method should call in work thread")
        }
        // This runs on every call, so a repeated init still replaces the stored config and context
        // even though the one-time setup below is skipped.
        ConfigManager.setConfig(config, context)
        // getAndSet makes the setup run once: the first caller flips the flag to true, and later
        // callers only log a warning. The flag stays true even if setup throws, because the
        // exception is caught and logged.
        if (!ReportManager.initialized.getAndSet(true)) {
            try {
                StatLogger.d("DEBUG= ${ReportManager.debug}, init by config: $config")
                ContextInitializer.init()
                // When the config leaves stats disabled, EventStateManager is reset right after
                // the context is set up.
                if (!ConfigManager.isEnabled()) {
                    EventStateManager.reset()
                }
            } catch (e: Exception) {
                StatLogger.e(e.toString())
            }
        } else {
            StatLogger.w("ttquality stat sdk has init already!")
        }
    }

    /**
     * Passes a null context, so with ReportManager.debug true the two-argument init throws; a null
     * config is logged but still forwarded.
     */
    @JvmStatic
    fun init(config: StatConfig?) {
        if (config == null) {
            StatLogger.e("StatConfig should not be null!")
        }
        init(config, null)
    }

    @JvmStatic
    fun debugMode(debug: Boolean) {
        // Logs only when the value actually changes; the assignment happens either way.
        if (debug != ReportManager.debug) {
            StatLogger.d("debugMode change: ${ReportManager.debug} -> $debug")
        }
        ReportManager.debug = debug
    }

    /**
     * getAndSet(false) lets only the call that finds the SDK initialized do the cleanup, so a
     * second release does nothing; afterwards, init runs its one-time setup again.
     */
    internal fun release() {
        if (ReportManager.initialized.getAndSet(false)) {
            ReportManager.eventCache.clear()
            ReportManager.sceneCache.clear()
            ConfigManager.setConfig(null, null)
            EventStateManager.reset()
            ConfigStore.update(null)
            // The old reference is cleared before a fresh, empty WeakReference replaces it.
            ContextHolder.contextRef.clear()
            ContextHolder.contextRef = WeakReference(null)
            StatLogger.i("UserStat has released \uff01")
        }
    }
}
