/*
 * Sets condition's error_type to long zero and converter's data_type to -31.
 */
package app.config4

import org.json.JSONObject

object ErrorTypeSetter : Function2<JSONObject, JSONObject, Unit> {
    override fun invoke(condition: JSONObject, converter: JSONObject) {
        condition.put("error_type", 0L)
        converter.put("data_type", -31)
    }
}
