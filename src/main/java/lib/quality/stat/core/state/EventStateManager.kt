package lib.quality.stat.core.state

import java.util.concurrent.ConcurrentHashMap

/** The last status (MonitorEvent.STATUS_*) of each scene's event. */
object EventStateManager {
    private val states = ConcurrentHashMap<String, Long>()

    fun setState(scene: String, status: Long) {
        states[scene] = status
    }

    fun reset() {
        states.clear()
    }
}
