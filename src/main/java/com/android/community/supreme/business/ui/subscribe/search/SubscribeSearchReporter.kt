/*
 * Builds and sends analytics events for sources listed in subscribe search: show, click, and the
 * click and result of follow and unfollow. Every event method starts a JSONObject with entrance
 * fields from getActivityPageInfo, the source's logPbMap as log_pb, a member_type label and a
 * one-based show_rank, then passes it to StringLogUtils.logAndReportEvent. Only reportShow keeps a
 * guard: it consults SubscribeSearchHelper's shown-source record and this class's two thresholds,
 * so a source is reported shown at most once per that record.
 */
package com.android.community.supreme.business.ui.subscribe.search

import app.anim.config.Dimens
import app.community.util.getActivityPageInfo
import app.community.util.isToVerify
import app.feed.host.ActivityParams
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.data.idset.SourceRequest
import app.source.feed.SelectState
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.subscribe.search.bean.SourceInfo
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.SourceOuterClass
import org.json.JSONObject

class SubscribeSearchReporter {
    /**
     * Minimum request.variant for reporting a show when request.isSelf is false; it is public and
     * mutable, and defaults to Dimens.visibleThreshold.
     */
    var subscribeSearchVisibleThreshold: Int = Dimens.visibleThreshold
    /**
     * Minimum request.variant for reporting a show when request.isSelf is true; it defaults to
     * Dimens.missionVisibleThreshold.
     */
    var subscribeSearchMissionVisibleThreshold: Int = Dimens.missionVisibleThreshold

    /**
     * Emits source_show only when the source is not yet recorded as shown and its variant reaches
     * the threshold chosen by isSelf. Example: with a threshold of 60, a call at variant 50 sends
     * nothing and records nothing, so a later call at variant 70 still reports.
     */
    fun reportShow(request: SourceRequest) {
        val isBot = request.isSelf
        // Runs before any threshold test, so a source already recorded as shown is skipped
        // whatever its variant.
        if (SubscribeSearchHelper.isSourceHasShown(request.source)) {
            return
        }
        // Self requests are measured only against the mission threshold and never fall through to
        // the plain threshold below.
        if (isBot && request.variant >= this.subscribeSearchMissionVisibleThreshold) {
            val json: JSONObject = JSONObject()
            EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
            var logPbMap: Map<String, String> = request.source.logPbMap
            json.put("log_pb", toJsonString(logPbMap))
            val type: Common.RoleType? = request.group.relationWithCurUser
            var memberType: String
            if (type != null) {
                // The label depends on the declaration order of Common.RoleType's constants:
                // ordinals 0, 1 and 2 map to unfollow, owner and member, and ordinal 3 or higher
                // gives undefined. Reordering the enum silently changes the reported labels.
                when (type.ordinal) {
                    0 -> memberType = "unfollow"
                    1 -> memberType = "owner"
                    2 -> memberType = "member"
                    else -> memberType = "undefined"
                }
            } else {
                // A missing relation to the current user is reported the same way as an unknown
                // ordinal.
                memberType = "undefined"
            }
            json.put("member_type", memberType)
            json.put("category_name", "search")
            json.put("source_type", "source")
            // Reported one higher than request.rank, so rank 0 is sent as show_rank 1.
            json.put("show_rank", request.rank.plus(1))
            StringLogUtils.logAndReportEvent("source_show", "eventName", "source_show", ": ", json, "AppLogWrapper", "source_show", json)
            // Marks the source only after the event is sent, so a call that fails the threshold
            // leaves the source eligible for later calls.
            SubscribeSearchHelper.saveSourceShown(request.source)
        } else if (!isBot && request.variant >= this.subscribeSearchVisibleThreshold) {
            val json: JSONObject = JSONObject()
            EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
            var logPbMap: Map<String, String> = request.source.logPbMap
            json.put("log_pb", toJsonString(logPbMap))
            val type: Common.RoleType? = request.group.relationWithCurUser
            var memberType: String
            if (type != null) {
                when (type.ordinal) {
                    0 -> memberType = "unfollow"
                    1 -> memberType = "owner"
                    2 -> memberType = "member"
                    else -> memberType = "undefined"
                }
            } else {
                memberType = "undefined"
            }
            json.put("member_type", memberType)
            json.put("category_name", "search")
            json.put("source_type", "source")
            json.put("show_rank", request.rank.plus(1))
            StringLogUtils.logAndReportEvent("source_show", "eventName", "source_show", ": ", json, "AppLogWrapper", "source_show", json)
            SubscribeSearchHelper.saveSourceShown(request.source)
        }
    }

    /**
     * Sends source_follow_click on every call, with no shown-record or threshold check. Beyond the
     * shared fields it adds team_id and check_status.
     */
    fun reportFollowClick(request: SourceRequest) {
        var memberType: String
        var json: JSONObject = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
        var logPbMap: Map<String, String> = request.source.logPbMap
        json.put("log_pb", toJsonString(logPbMap))
        val type: Common.RoleType? = request.group.relationWithCurUser
        if (type != null) {
            when (type.ordinal) {
                0 -> memberType = "unfollow"
                1 -> memberType = "owner"
                2 -> memberType = "member"
                else -> memberType = "undefined"
            }
        } else {
            memberType = "undefined"
        }
        json.put("member_type", memberType)
        json.put("follow_type", "source")
        json.put("show_rank", request.rank.plus(1))
        json.put("team_id", request.group.id)
        json.put("category_name", "search")
        // Derived from the source's verification state by getCheckStatus, not from the follow
        // action.
        json.put("check_status", getCheckStatus(request.source))
        // Only self requests carry action_type and mission_type. For other requests both keys are
        // absent rather than empty.
        if (request.isSelf) {
            json.put("action_type", "click")
            json.put("mission_type", "bot_setting")
        }
        StringLogUtils.logAndReportEvent("source_follow_click", "eventName", "source_follow_click", ": ", json, "AppLogWrapper", "source_follow_click", json)
    }

    /**
     * Sends source_follow_result with the outcome taken from request.groupType. Unlike the click
     * event it always sets action_type and never sets category_name.
     */
    fun reportFollowResult(request: SourceRequest) {
        var memberType: String
        var json: JSONObject = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
        var logPbMap: Map<String, String> = request.source.logPbMap
        json.put("log_pb", toJsonString(logPbMap))
        val type: Common.RoleType? = request.group.relationWithCurUser
        if (type != null) {
            when (type.ordinal) {
                0 -> memberType = "unfollow"
                1 -> memberType = "owner"
                2 -> memberType = "member"
                else -> memberType = "undefined"
            }
        } else {
            memberType = "undefined"
        }
        json.put("member_type", memberType)
        json.put("follow_type", "source")
        json.put("show_rank", request.rank.plus(1))
        json.put("action_type", "click")
        json.put("result_code", request.groupType)
        // A result_code of 0 means no result_step is sent. Example: groupType 0 gives result_code
        // 0 and no result_step, while groupType 2 adds result_step from request.resultStep.
        if (request.groupType != 0) {
            json.put("result_step", request.resultStep)
        }
        json.put("team_id", request.group.id)
        json.put("check_status", getCheckStatus(request.source))
        StringLogUtils.logAndReportEvent("source_follow_result", "eventName", "source_follow_result", ": ", json, "AppLogWrapper", "source_follow_result", json)
    }

    /**
     * Builds the same fields as reportFollowClick, including the self-only action and mission
     * keys, and differs only in its event name.
     */
    fun reportUnfollowClick(request: SourceRequest) {
        var memberType: String
        var json: JSONObject = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
        var logPbMap: Map<String, String> = request.source.logPbMap
        json.put("log_pb", toJsonString(logPbMap))
        val type: Common.RoleType? = request.group.relationWithCurUser
        if (type != null) {
            when (type.ordinal) {
                0 -> memberType = "unfollow"
                1 -> memberType = "owner"
                2 -> memberType = "member"
                else -> memberType = "undefined"
            }
        } else {
            memberType = "undefined"
        }
        json.put("member_type", memberType)
        json.put("follow_type", "source")
        json.put("show_rank", request.rank.plus(1))
        json.put("team_id", request.group.id)
        json.put("category_name", "search")
        json.put("check_status", getCheckStatus(request.source))
        if (request.isSelf) {
            json.put("action_type", "click")
            json.put("mission_type", "bot_setting")
        }
        StringLogUtils.logAndReportEvent("source_unfollow_click", "eventName", "source_unfollow_click", ": ", json, "AppLogWrapper", "source_unfollow_click", json)
    }

    /**
     * Mirrors reportFollowResult under the source_unfollow_result name, but sets no action_type.
     */
    fun reportUnfollowResult(request: SourceRequest) {
        var memberType: String
        var json: JSONObject = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(request), "")
        var logPbMap: Map<String, String> = request.source.logPbMap
        json.put("log_pb", toJsonString(logPbMap))
        val type: Common.RoleType? = request.group.relationWithCurUser
        if (type != null) {
            when (type.ordinal) {
                0 -> memberType = "unfollow"
                1 -> memberType = "owner"
                2 -> memberType = "member"
                else -> memberType = "undefined"
            }
        } else {
            memberType = "undefined"
        }
        json.put("member_type", memberType)
        json.put("follow_type", "source")
        json.put("show_rank", request.rank.plus(1))
        // result_step is attached only for a non-zero code, the same rule as in the follow result.
        json.put("result_code", request.groupType)
        if (request.groupType != 0) {
            json.put("result_step", request.resultStep)
        }
        json.put("team_id", request.group.id)
        json.put("check_status", getCheckStatus(request.source))
        StringLogUtils.logAndReportEvent("source_unfollow_result", "eventName", "source_unfollow_result", ": ", json, "AppLogWrapper", "source_unfollow_result", json)
    }

    /**
     * Maps the source's selection state to a label: SELECTED gives follow_success, and every other
     * SelectState value gives unfollow.
     */
    private fun getSourceStatus(sourceInfo: SourceInfo): String? {
        when (sourceInfo.sourceState) {
            SelectState.SELECTED -> {
                return "follow_success"
            }
            else -> {
                return "unfollow"
            }
        }
    }

    /**
     * Gives three outcomes. A source still awaiting verification is check_in whatever its verify
     * status, because that test comes first. Otherwise VerifyPass gives check_success and any
     * other status gives check_fail.
     */
    private fun getCheckStatus(source: SourceOuterClass.Source): String? {
        if (source.isToVerify()) {
            return "check_in"
        }
        // === on an enum constant compares identity, which for enums matches equality.
        return if (source.getVerifyStatus() === SourceOuterClass.VerifyStatus.VerifyPass) "check_success" else "check_fail"
    }

    /**
     * Sends source_click each time it is called, with no dedupe or threshold check. Member type
     * and rank come from activityParams, while log_pb and check_status come from
     * sourceInfo.source.
     */
    fun reportClick(activityParams: ActivityParams, sourceInfo: SourceInfo) {
        var memberType: String
        var json: JSONObject = JSONObject()
        EntranceReport.fillReportEntrance(json, getActivityPageInfo(activityParams), "")
        var logPbMap: Map<String, String> = sourceInfo.source.logPbMap
        json.put("log_pb", toJsonString(logPbMap))
        val type: Common.RoleType? = activityParams.group.relationWithCurUser
        if (type != null) {
            when (type.ordinal) {
                0 -> memberType = "unfollow"
                1 -> memberType = "owner"
                2 -> memberType = "member"
                else -> memberType = "undefined"
            }
        } else {
            memberType = "undefined"
        }
        json.put("member_type", memberType)
        json.put("category_name", "search")
        json.put("source_type", "source")
        json.put("show_rank", activityParams.rank.plus(1))
        json.put("check_status", getCheckStatus(sourceInfo.source))
        // Only the click event reports the follow state, derived from sourceInfo.sourceState.
        json.put("source_status", getSourceStatus(sourceInfo))
        StringLogUtils.logAndReportEvent("source_click", "eventName", "source_click", ": ", json, "AppLogWrapper", "source_click", json)
    }

}
