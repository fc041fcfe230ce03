/*
 * Holds a template channel, key and JSON payload, all nullable.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import org.json.JSONObject

data class LynxTemplateData(
    var templateChannel: String?,
    var templateKey: String?,
    var ques: JSONObject?,
)
