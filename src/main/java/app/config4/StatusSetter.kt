/*
 * Sets condition's status to long one and converter's data_type to -32.
 */
package app.config4

import org.json.JSONObject

object StatusSetter : Function2<JSONObject, JSONObject, Unit> {
    override fun invoke(condition: JSONObject, converter: JSONObject) {
        condition.put("status", 1L)
        converter.put("data_type", -32)
    }
}
