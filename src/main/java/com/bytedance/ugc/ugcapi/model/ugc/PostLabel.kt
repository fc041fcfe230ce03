/*
 * Reads a post label once from an optional JSONObject into read-only fields.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import org.json.JSONObject
import java.io.Serializable

class PostLabel(jsonObject: JSONObject?) : Serializable {
    val iconUrl: String = jsonObject?.optString("icon_url") ?: ""
    val content: String = jsonObject?.optString("content") ?: ""
    val schema: String = jsonObject?.optString("schema") ?: ""
    val labelFlag : Int = jsonObject?.optInt("label_flag") ?: 0
    /**
     * The value 1 applies only when the object is null, because optInt gives 0 for a missing key.
     */
    val type: Int = jsonObject?.optInt("type") ?: 1

    companion object
}
