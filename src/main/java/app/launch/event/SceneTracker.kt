/*
 * Tracks one scene at a time: startScene opens it, startStep and endStep record named steps with
 * their times and parameters, and endScene flattens it all into one JSON event and resets. Steps
 * are keyed by name, so repeating a name replaces the earlier step. If the app is in the
 * foreground when the scene starts, the tracker listens on the message bus and records the next
 * stretch in the background as the step "step_background".
 */
package app.launch.event

import app.activity.ActivityMonitor
import app.util2.reportEventWithJson
import app.launch.event.SceneEvent.SceneEndEvent
import app.launch.event.SceneEvent.SceneStartEvent
import app.launch.event.SceneEvent.StepEndEvent
import app.launch.event.SceneEvent.StepStartEvent
import app.util2.logError
import app.util2.logFatal
import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

private const val TAG = "QualityMonitor"

class SceneTracker(val eventName: String) {

    /**
     * endTime stays 0 until a matching endStep arrives.
     */
    private data class Step(
        val name: String,
        val params: MutableMap<String, Any>,
        val startTime: Long,
        var endTime: Long,
    )

    private val steps = mutableMapOf<String, Step>()

    private var currentScene: SceneStartEvent? = null

    /**
     * Public and not cleared by endScene, so these values carry into every later report, with the
     * lowest precedence.
     */
    val sceneParams = mutableMapOf<String, Any>()

    fun startScene(scene: SceneStartEvent) {
        if (currentScene != null) {
            "sceneStart# scene($eventName) already start, override...".logFatal(TAG)
        }
        "sceneStart#  name:$eventName, ts:${scene.timestamp}".logError(TAG)
        // Drops steps left over from a scene that never ended.
        steps.clear()
        currentScene = scene
        // A scene started in the background never records a background step.
        if (ActivityMonitor.isInForeground()) {
            MessageBus.getInstance().register(this)
        }
    }

    fun startStep(scene: StepStartEvent) {
        if (currentScene == null) {
            return
        }
        "stepStart# name:${scene.name}, ts:${scene.timestamp}".logError(TAG)
        // The params are copied so that endStep's putAll does not write into the caller's map.
        steps[scene.name] = Step(
            scene.name,
            scene.params.toMutableMap(),
            scene.timestamp,
            0
        )
    }

    fun endStep(scene: StepEndEvent) {
        if (currentScene == null) {
            return
        }
        "stepEnd# name:${scene.name}, ts:${scene.timestamp}".logError(TAG)
        val step = steps[scene.name]
        // An endStep with no matching startStep is ignored.
        step?.run {
            endTime = scene.timestamp
            params.putAll(scene.params)
        }
    }

    fun endScene(endEvent: SceneEndEvent) {
        val startEvent = currentScene
        if (startEvent != null) {
            val params = mutableMapOf<String, Any?>()
            // The order of the putAll calls sets precedence: scene params, then start params, then
            // step keys, then end params, each overriding the one before.
            params.putAll(sceneParams)
            // 启动参数
            params.putAll(startEvent.params)

            val timestamp = startEvent.timestamp
            steps.values.forEach {
                // 每个step的开始时间
                params["${it.name}_ts"] = it.startTime - timestamp
                // 每个step的持续时长
                params["${it.name}_dur"] = (it.endTime - it.startTime).coerceAtLeast(-1)
                it.params.keys.forEach { key ->
                    params["${it.name}_$key"] = it.params[key]
                }
            }

            params.putAll(endEvent.params)

            // 启动到结束的时长
            params["duration"] = endEvent.timestamp - startEvent.timestamp

            endEvent.result?.run {
                // A result_code already supplied through the params takes precedence over the
                // ResultCode.
                if (!params.containsKey("result_code")) {
                    params["result_code"] = code
                    params["err_msg"] = message
                }
            }

            val json = JSONObject(params)
            "sceneEnd# name:${eventName}, ts:${endEvent.timestamp}, $json".logError(TAG)
            reportEventWithJson(eventName, json)
        } else {
            "sceneEnd# name:${eventName}, ts:${endEvent.timestamp},  not start, skip...".logError(
                TAG
            )
        }
        // The state is reset and the tracker unregistered even when no scene was running.
        currentScene = null
        steps.clear()
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(event: AppBackgroundEvent) {
        startStep(
            StepStartEvent(
            "step_background", emptyMap(),
        )
        )
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppForegroundEvent(event: AppForegroundEvent) {
        endStep(
            StepEndEvent("step_background", emptyMap())
        )
        // Unregistering after the first return to the foreground means only one background period
        // is recorded per scene.
        MessageBus.getInstance().unregister(this)
    }
}
