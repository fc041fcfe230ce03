/*
 * Defines the miniapp launch event, and on first access constructs a history stats object with the
 * same three keys.
 */
package app.cynelix.runtime

import action.stats.ActionEvent
import action.stats.ActionHistoryStats

object MiniappEvents {
    val miniappLaunchEvent =
        ActionEvent("miniapp_launch", "miniapp", "launch")

    init {
        ActionHistoryStats("miniapp_launch", "miniapp", "launch")
    }
}
