/*
 * Holds shared state for click analytics and turns clicks into events. Each log method fills the
 * entrance fields from the page info, attaches the item's log_pb map and the user's member type,
 * then passes the result to reportEvent. reportEvent writes the event to Logcat and sends it
 * through AppLog. fetchMixGroup sets currentMixGroup and logSourceClick reads it, so source clicks
 * logged before any successful fetch report "undefined".
 */
package app.feed.banner

import android.util.Log
import app.group.list.DetailedGroupInfo
import app.garrora.track.EntranceReport
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.SourceOuterClass.Source
import com.bytedance.applog.AppLog
import java.util.ArrayList
import org.json.JSONObject

object SourceLogger {
    var sources : List<Source> = ArrayList<Source>()
    var currentMixGroup: DetailedGroupInfo? = null

    fun logAddPageClick(pageInfo : PageInfo, mixGroupDetail: DetailedGroupInfo, position : String) {
        val jsonObject = JSONObject()
        EntranceReport.fillReportEntrance(jsonObject, pageInfo, position)
        val logPbMap = mixGroupDetail.logPbMap
        val logPbObject = JSONObject(logPbMap)
        jsonObject.put("log_pb", logPbObject)
        // Labels come from the enum ordinal, so reordering that enum changes them; a null relation
        // or an ordinal above 2 gives "undefined".
        val member_type = when (mixGroupDetail.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        jsonObject.put("member_type", member_type)
        reportEvent("source_addpage_click", jsonObject)
    }

    fun logSourceClick(pos : Int, source: Source, pageInfo : PageInfo) {
        val jsonObject = JSONObject()
        EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
        val logPbMap = source.getLogPbMap()
        val logPbObject = JSONObject(logPbMap)
        jsonObject.put("log_pb", logPbObject)
        // Uses the shared currentMixGroup rather than a group passed in, so the label reflects the
        // group fetched last.
        val member_type = when (currentMixGroup?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }
        jsonObject.put("member_type", member_type)
        val category_name =""
        jsonObject.put("category_name", category_name)
        val source_type ="source"
        jsonObject.put("source_type", source_type)
        // pos is zero-based and show_rank is one-based, so pos 0 is reported as 1.
        jsonObject.put("show_rank", pos + 1)
        reportEvent("source_click", jsonObject)
    }

    private fun reportEvent(eventName : String, jsonObject: JSONObject) {
        val reportedLogMessage = "$eventName: $jsonObject"
        Log.i("AppLogWrapper", reportedLogMessage)
        AppLog.onEventV3(eventName, jsonObject)
    }
}
