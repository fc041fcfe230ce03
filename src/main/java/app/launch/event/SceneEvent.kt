/*
 * Event types for a tracked scene and its named steps, each carrying parameters and its own
 * creation time.
 */
package app.launch.event

import app.result3.ResultCode

sealed class SceneEvent(
    val params: Map<String, Any>
) {

    /**
     * Set when the event is built; SceneTracker takes all its timings from it.
     */
    var timestamp: Long = System.currentTimeMillis()

    class SceneStartEvent(params: Map<String, Any>) : SceneEvent(params)

    class SceneEndEvent(params: Map<String, Any>, val result: ResultCode?) : SceneEvent(params)

    class StepStartEvent(val name: String, params: Map<String, Any>) : SceneEvent(params)

    class StepEndEvent(val name: String, params: Map<String, Any>) : SceneEvent(params)
}
