/*
 * Wraps a SceneTracker to time one launch, reported once under the event name dev_launch_monitor.
 * Every call must run on the UI thread. startLaunch must come first, since steps and endLaunch are
 * ignored while launchTime is 0. Once endLaunch runs, every later call does nothing.
 */
package app.launch.monitor

import app.launch.event.SceneEvent
import app.result3.ResultCode
import app.util2.assertOnUiThread

class LaunchTracker constructor(val launchId: String) {

    val sceneTracker = app.launch.event.SceneTracker("dev_launch_monitor")

    var launchTime: Long = 0
        private set

    var launchReported: Boolean = false
        private set

    fun startLaunch() {
        assertOnUiThread()
        // A reported launch cannot be restarted; a second call before reporting overrides the
        // running scene.
        if (launchReported) {
            return
        }
        launchTime = System.currentTimeMillis()
        sceneTracker.startScene(SceneEvent.SceneStartEvent(mapOf("launch_id" to launchId)))
    }

    @JvmOverloads
    fun startStep(stepName: String, params: Map<String, Any> = emptyMap()) {
        assertOnUiThread()
        if (launchReported || launchTime <= 0) {
            return
        }
        sceneTracker.startStep(SceneEvent.StepStartEvent(stepName, params))
    }

    @JvmOverloads
    fun endStep(stepName: String, params: Map<String, Any> = emptyMap()) {
        assertOnUiThread()
        if (launchReported || launchTime <= 0) {
            return
        }
        sceneTracker.endStep(SceneEvent.StepEndEvent(stepName, params))
    }

    @JvmOverloads
    fun endLaunch(params: Map<String, Any> = emptyMap(), result: ResultCode? = null) {
        assertOnUiThread()

        if (!launchReported && launchTime > 0) {
            sceneTracker.endScene(SceneEvent.SceneEndEvent(params, result))
        }
        // This is set even when no scene ran, so calling endLaunch before startLaunch blocks that
        // launch for good.
        launchReported = true
    }
}
