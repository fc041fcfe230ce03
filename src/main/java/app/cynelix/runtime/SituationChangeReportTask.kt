/*
 * Sends one situation change as an analytics event, plus a debug log line, when run. The event
 * carries the event type, the new and previous situation, the duration, the session id and the app
 * action. For the NetworkSituation type, the current network type is added.
 */
package app.cynelix.runtime

import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.common.utility.NetworkUtils
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class SituationChangeReportTask(val eventType:String,val situation : String, val preSituation: String, val duration:Long, val sessionId:Long,val appAction:Int):Runnable{
    override fun run() {
        val jsonObject = JSONObject()
        jsonObject.put("eventType",eventType)
        jsonObject.put("situation",situation)
        jsonObject.put("preSituation",preSituation)
        jsonObject.put("duration", duration)
        jsonObject.put("sessionId",sessionId)
        jsonObject.put("appAction",appAction)

        if (eventType == "NetworkSituation"){
            // The network type is sampled at run time, not when the change happened, so a delayed
            // run can report a later state.
            jsonObject.put("netType",NetworkUtils.getNetworkTypeFast(AbsApplication.getInst()).toString())
        }
        AppLogNewUtils.onEventV3("tt_cynelix_android", jsonObject)
        CynelixLoggerHandler.d("CloudStrategyReportUtil", "[reportSituationChange] $jsonObject")
    }
}
