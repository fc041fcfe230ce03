/*
 * Holds a recommendation reason's text and layout type, plus a flag that records whether the
 * client has shown it.
 */
package com.bytedance.article.common.model.feed

import org.json.JSONException
import org.json.JSONObject

data class GroupRecReason(val commonString: String,
                          val layoutType: Int,
                          var clientShown: Boolean = false // 客户端曝光过
) {

    fun putExtra(extra: JSONObject) {
        try {
            // Only a shown reason adds info_support_card = 1 to extra; a JSONException is printed,
            // not rethrown.
            if (clientShown) {
                extra.putOpt("info_support_card", 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
