package app.turing.verify.host

import org.json.JSONObject

/** Built-in config sections used where the saved config has none: refresh every 30 s. */
object ServiceDefaults {
    val defaults: JSONObject = JSONObject().put("common", JSONObject().put("period", 30000L).put("skip_launch", 0))
}
