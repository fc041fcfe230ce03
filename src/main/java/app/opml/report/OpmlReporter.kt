/*
 * Builds JSON analytics events for the OPML page and sends them through reportEventWithJson.
 * currentGroup is set from outside and supplies the member type to both events, and the log_pb
 * field to the exit event. pageEnterTime marks the start of stay_time_all. reportSourceShow
 * records each source it reports in a set that lasts as long as the object, so later calls for the
 * same source send nothing.
 */
package app.opml.report

import app.graphics.util.toJsonString
import app.group.list.DetailedGroupInfo
import app.garrora.track.EntranceReport
import app.result3.ResultCode
import app.util2.reportEventWithJson
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.SourceOuterClass
import org.json.JSONObject
import java.util.HashSet

object OpmlReporter {
    var currentGroup: DetailedGroupInfo? = null
    /**
     * Holds the sources already reported by reportSourceShow. Nothing in this object clears it, so
     * a repeat is suppressed for as long as the object lives.
     */
    private val loggedSources = HashSet<SourceOuterClass.ExtendStatusSource>()
    /**
     * Set when the object is first used. stay_time_all counts from here, not from garroRaTime.
     */
    var pageEnterTime = System.currentTimeMillis()

    fun reportExit(garroRaTime: Long, resultCode: ResultCode, fromThirdPart: Boolean) {
        val json = JSONObject()
        // Falls back to the string "{}" when there is no group or no log_pb map.
        json.put("log_pb", currentGroup?.info?.logPbMap?.let { it.toJsonString() } ?: "{}")
        // A null group, or any role other than these three, reports "undefined".
        json.put("member_type" , when (currentGroup?.relationWithCurUser) {
            Common.RoleType.Member -> "member"
            Common.RoleType.Owner -> "owner"
            Common.RoleType.Unfollowed -> "unfollow"
            else -> "undefined"
        })
        json.put("result_code", resultCode.code)
        // Measured in milliseconds from pageEnterTime. For example, entering at 1000 and exiting
        // at 4500 gives 3500.
        json.put("stay_time_all", System.currentTimeMillis() - pageEnterTime)
        json.put("stay_time_page", garroRaTime)
        json.put("origin",  if (fromThirdPart) "third_part" else "in_app")
        json.reportEventWithJson("opml_exit")
    }

    fun reportSourceShow(
        pageInfo: PageInfo,
        position: Int,
        source: SourceOuterClass.ExtendStatusSource,
        result: Common.ChangeResult?
    ) {
        // each source is reported only once
        if (loggedSources.contains(source)) return
        loggedSources.add(source)
        val json = JSONObject()
        EntranceReport.fillReportEntrance(json, pageInfo, "")
        json.put("log_pb", source.logPbMap.toJsonString())
        json.put("member_type", EntranceReport.getRoleName(currentGroup))
        json.put("source_type", "source")
        // Rank is one-based, so position 0 is reported as 1.
        json.put("show_rank", position + 1)
        json.put("source_status",
            when {
                // A source counts as followed if it is already subscribed or if the given change
                // succeeded. When result is null, only the subscription status decides.
                source.subscriptionStatus == SourceOuterClass.SubscriptionStatus.Subscribed
                        || result?.resultType == Common.ResultType.SuccessResult -> "follow_success"
                else -> "unfollow"
            }
        )
        json.put("check_status",
            when (source.verifyStatus) {
                SourceOuterClass.VerifyStatus.CheckIn -> "check_in"
                SourceOuterClass.VerifyStatus.CheckSuccess -> "check_success"
                else -> "check_fail"
            }
        )
        json.reportEventWithJson("source_show")
    }
}
