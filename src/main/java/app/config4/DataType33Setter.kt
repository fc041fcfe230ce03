/*
 * Marks the converter with data_type -33 and leaves condition unchanged.
 */
package app.config4

import org.json.JSONObject

object DataType33Setter : Function2<JSONObject, JSONObject, Unit> {
    override fun invoke(condition: JSONObject, converter: JSONObject) {
        converter.put("data_type", -33)
    }
}
