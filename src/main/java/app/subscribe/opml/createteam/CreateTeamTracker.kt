/*
 * Reports a create_team_window_click event whose action_type field names the dialog button
 * pressed.
 */
package app.subscribe.opml.createteam

import app.util2.StringLogUtils
import org.json.JSONObject

class CreateTeamTracker {
    fun logClick(actionType: String) {
        val json = JSONObject()
        json.put("action_type", actionType)
        StringLogUtils.reportEventWithJson("create_team_window_click", json)
    }
}
