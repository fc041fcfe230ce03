/*
 * Reports a feed_refresh_result event for one tab, using the action type set beforehand through
 * setActionType. reportResult clears the action type after every report, so each setActionType
 * call applies to a single report.
 */
package feed.refresh.log

import android.text.TextUtils
import app.graphics.util.toJsonString
import app.util2.AppLogWrapper
import org.json.JSONObject

class FeedRefreshResultLogger(private val tabLogValue: String) {
    private var actionType: String = ""

    fun reportResult(map: Map<String, String>?=null, resultCode: Int, resultStep: String, feedType: String="") {
        // 没有上报value
        if (TextUtils.isEmpty(actionType)) {
        }

        val jsonParam = JSONObject()
        jsonParam.put("tab_name", tabLogValue)
        jsonParam.put("action_type", actionType)
        jsonParam.put("result_code", resultCode)
        jsonParam.put("result_step", resultStep)
        if (map != null) {
            jsonParam.put("log_pb",  map.toJsonString())
        }

        // category is added only for a non-empty feedType, so the default argument leaves it out.
        if (!TextUtils.isEmpty(feedType)){
            jsonParam.put("category", feedType)
        }

        AppLogWrapper.reportEventWithJson("feed_refresh_result",jsonParam)
        // Clearing here means a second report without a new setActionType call sends an empty
        // action_type.
        actionType = ""
    }

    fun setActionType(type: String,feedType:String) {
        this.actionType = type
        if (!TextUtils.isEmpty(type)){
        }

    }

}
