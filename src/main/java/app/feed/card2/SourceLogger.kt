/*
 * Holds process-wide tracking state and builds the analytics events for source pages. The mutable
 * fields are written by SourceFeedPage lifecycle hooks and read at report time, so each report
 * reflects whatever the last writer left. Every log function fills a JSONObject with page info and
 * log_pb, fixed keys and a member_type, then passes it to StringLogUtils.reportEvent. member_type
 * comes from the relation ordinal of a given group, falling back to the cached currentGroup when
 * none is given.
 */
package app.feed.card2

import app.graphics.util.toJsonString
import app.group.list.DetailedGroupInfo
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.GroupOuterClass
import org.json.JSONObject

object SourceLogger {
    @JvmField
    var showRank = 0
    /**
     * Reported as play_cnt and reset to 0 after every exit report.
     */
    @JvmField
    var playCount = 0
    @JvmField
    var clickCount = 0
    /**
     * Filled asynchronously in onCreate. It is null until then, or when the fetch fails, and with
     * no group passed member_type then becomes "undefined".
     */
    @JvmField
    var currentGroup: DetailedGroupInfo? = null
    /**
     * Sum in ms of the visible spans from onEnter to onExit, reported as stay_time_page. As an Int
     * it wraps past about 24.8 days.
     */
    @JvmField
    var totalStayTime = 0
    /**
     * Time in ms since startTime, reported as stay_time_all and cleared after each exit report.
     */
    @JvmField
    var garroRaTime = 0
    /**
     * Set by the background handler and cleared by the foreground handler, so the enter report is
     * sent once per return.
     */
    @JvmField
    var isInBackground = false
    /**
     * Both timers start when the object is first loaded and are reset by SourceFeedPage.onCreate.
     */
    @JvmField
    var startTime = System.currentTimeMillis()
    @JvmField
    var enterTime = System.currentTimeMillis()
    /**
     * Sent as log_pb through putPageInfo; it is empty until assigned.
     */
    @JvmField
    var logPbMap: Map<String, String> = HashMap()
    /**
     * Used by every report except logFollowResult, which takes its own pageInfo.
     */
    @JvmField
    var pageInfo: PageInfo = PageInfo()

    fun logFollowClick(
        followState: Boolean,
        group: GroupOuterClass.Group?,
        logPbMap: Map<String, String>,
        isSourceSetting: Boolean
    ) {
        // followState picks between the follow and unfollow click event names.
        val resultName = if (followState) "source_follow_click" else "source_unfollow_click"
        val params = JSONObject().apply {
            StringLogUtils.putPageInfo(EntranceReport, this, pageInfo, "", logPbMap, "log_pb")
            put("follow_type", "source");
            put("show_rank", showRank)
            put(
                "member_type",
                if (group == null && currentGroup != null) {
                    when (currentGroup?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else if (group != null) {
                    when (group.getRelationWithCurUser()?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else {
                    "undefined"
                }
            )
            // With a null group the value is null, and org.json's put removes the key, so team_id
            // is then left out.
            put("team_id", group?.id)
            // Clicks from source settings add action_type and mission_type.
            if (isSourceSetting) {
                put("action_type", "click")
                put("mission_type", "bot_setting")
            }
        }
        StringLogUtils.reportEvent(resultName, "eventName", resultName, ": ", params, "AppLogWrapper", resultName, params)
    }

    fun logSourceEnter(reportParams: Map<String, String>) {
        val params = JSONObject().apply {
            StringLogUtils.putPageInfo(EntranceReport, this, pageInfo, "", reportParams, "log_pb");
            put("category_name", "");
            put("source_type", "source");
            put("show_rank", showRank);
            // Here the group is the one inside currentGroup. If it is null while currentGroup
            // exists, currentGroup's own relation is used; with no currentGroup at all the type is
            // "undefined".
            val group = currentGroup?.group
            put(
                "member_type",
                if (group == null && currentGroup != null) {
                    when (currentGroup?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else if (group != null) {
                    when (group.getRelationWithCurUser()?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else {
                    "undefined"
                }
            );
        }
        StringLogUtils.reportEvent("source_enter", "eventName", "source_enter", ": ", params, "AppLogWrapper", "source_enter", params);
    }

    /**
     * Callers pass garroRaTime as stayTimeAll and totalStayTime as stayTimePage. member_type
     * follows the same rules as in logSourceEnter.
     */
    fun logSourceExit(
        stayTimeAll: Int,
        stayTimePage: Int,
        reportParams: Map<String, String>
    ) {
        val params = JSONObject().apply {
            StringLogUtils.putPageInfo(EntranceReport, this, pageInfo, "", reportParams, "log_pb");
            put("category_name", "");
            put("source_type", "source");
            put("show_rank", showRank)
            put("stay_time_all", stayTimeAll);
            put("play_cnt", playCount)
            put("stay_time_page", stayTimePage);
            val group = currentGroup?.group
            put(
                "member_type",
                if (group == null && currentGroup != null) {
                    when (currentGroup?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else if (group != null) {
                    when (group.getRelationWithCurUser()?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else {
                    "undefined"
                }
            );
        }
        StringLogUtils.reportEvent("source_exit", "eventName", "source_exit", ": ", params, "AppLogWrapper", "source_exit", params)
    }

    fun logFollowResult(
        pageInfo: PageInfo,
        group: GroupOuterClass.Group?,
        logPbMap: Map<String, String>,
        actionType: String,
        resultStep: String?,
        code: Int?
    ) {
        val params = JSONObject().apply {
            // This report uses the pageInfo parameter, which shadows the field.
            StringLogUtils.putPageInfo(EntranceReport, this, pageInfo, "", logPbMap, "log_pb");
            // result_code is added only for a non-null code.
            code?.let {
                put("result_code", it)
            }
            // A null code also counts as non-zero, so code=null with a step adds result_step
            // without result_code; code=0 never adds a step.
            if (code != 0 && resultStep != null) {
                put("result_step", resultStep);
            }
            put(
                "member_type",
                if (group == null && currentGroup != null) {
                    when (currentGroup?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else if (group == null) {
                    "undefined"
                } else {
                    when (group.getRelationWithCurUser()?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                }
            )
            put("action_type", actionType);
            put("follow_type", "source");
            put("show_rank", showRank)
            put("team_id", group?.id);
        }
        val resultName = "source_follow_result"
        StringLogUtils.reportEvent(resultName, "eventName", resultName, ": ", params, "AppLogWrapper", resultName, params)
    }

    fun logUnfollowResult(
        group: GroupOuterClass.Group?,
        logPbMap: Map<String, String>,
        resultStep: String?,
        code: Int?
    ) {
        val params = JSONObject().apply {
            // Unlike the other reports, page info here is filled by fillReportEntrance from the
            // field pageInfo, and log_pb is written separately below.
            EntranceReport.fillReportEntrance(this, pageInfo, "");
            put(
                "member_type",
                if (group == null && currentGroup != null) {
                    when (currentGroup?.relationWithCurUser?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                } else if (group == null) {
                    "undefined"
                } else {
                    when (group.getRelationWithCurUser()?.ordinal) {
                        0 -> "unfollow"
                        1 -> "owner"
                        2 -> "member"
                        else -> "undefined"
                    }
                }
            );
            // Same code and step rules as logFollowResult.
            code?.let {
                put("result_code", it)
            }
            if (code != 0 && resultStep != null) {
                put("result_step", resultStep);
            }
            // Stored as a string produced by toJsonString rather than through putPageInfo.
            put("log_pb", logPbMap.toJsonString());
            put("follow_type", "source");
            put("show_rank", showRank);
            put("team_id", group?.id);
        }
        val resultName = "source_unfollow_result"
        StringLogUtils.reportEvent(resultName, "eventName", resultName, ": ", params, "AppLogWrapper", resultName, params)
    }
}
