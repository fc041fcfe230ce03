/*
 * Builds and sends the analytics events of the source add page: page enter and exit, search
 * results and, through TabPageSelectedListener, tab clicks. It is a process-wide object whose
 * fields hold the page state that every event reads, so initFollowPageParam has to run before a
 * page's events are sent, or they carry the previous page's info or the defaults. Each event fills
 * the entrance fields from pageInfo and maps the group's relation to member_type in the same way.
 */
package app.opml.search

import cn.lorrarex.android.toolkit.router.PageInfo
import app.group.list.GroupInfo2
import account.login.UserService
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import com.android.community.supreme.generated.CommonApi
import org.json.JSONException
import org.json.JSONObject

object SourceEventLogger {

    /**
     * Extra data of the current group, sent as log_pb; when this is null the put gets a null value
     * and org.json leaves the key out.
     */
    var logPb: Map<String, String>? = null
    var currentUser: GroupInfo2? = null
    var stayTimePage = 0
    var stayTimeAll = 0

    var pageInfo: PageInfo = PageInfo()

    var pageReported = false

    var enterTime = System.currentTimeMillis()
    var lastResumeTime = System.currentTimeMillis()

    /**
     * Starts true; TabPageSelectedListener sets it to false on the first tab selection it handles
     * and skips reporting that one.
     */
    var skipNextLog = true

    /**
     * Takes the page info and the group of the follow page that opens, before its enter is
     * logged; the group's log_pb goes with every event after.
     */
    fun initFollowPageParam(groupId: Long, pageInfo: PageInfo) {
        this.pageInfo = pageInfo
        // A null group leaves logPb null as well, so later events omit log_pb and report
        // member_type as undefined.
        currentUser = UserService.groupManager().findGroupById(groupId)
        logPb = currentUser?.logPbMap
    }

    fun logAddPageExit() {
        StringLogUtils.reportEventWithJson(
            "source_addpage_exit",
            JSONObject().apply {
                EntranceReport.fillReportEntrance(this, pageInfo, "")
                put("log_pb", logPb?.toJsonString())
                // Relation ordinal to label: 0 gives unfollow, 1 owner, 2 member; no group, no
                // relation or any other ordinal gives undefined.
                put("member_type", when (currentUser?.relationWithCurUser?.ordinal) {
                    0 -> {
                        "unfollow"
                    }
                    1 -> {
                        "owner"
                    }
                    2 -> {
                        "member"
                    }
                    else -> {
                        "undefined"
                    }
                })
                // Both stay times are sent as stored; nothing in this object changes them from
                // their starting zero.
                put("stay_time_all", stayTimeAll)
                put("stay_time_page", stayTimePage)
            }
        )
    }

    @Throws(JSONException::class)
    fun logAddPageEnter() {
        StringLogUtils.reportEventWithJson(
            "source_addpage_enter",
            JSONObject().apply {
                EntranceReport.fillReportEntrance(this, pageInfo, "")
                put("log_pb", logPb?.toJsonString())
                put("member_type", when (currentUser?.relationWithCurUser?.ordinal) {
                    0 -> {
                        "unfollow"
                    }
                    1 -> {
                        "owner"
                    }
                    2 -> {
                        "member"
                    }
                    else -> {
                        "undefined"
                    }
                })
            }
        )
    }

    fun logSearchResult(
        query: String,
        resultCode: Int,
        resultStep: String,
        count: Int,
        searchType: CommonApi.SearchSourceType?
    ) {
        val params = JSONObject().apply {
            EntranceReport.fillReportEntrance(this, pageInfo, "")
            put("search_type", "source")
            put(
                "member_type",
                when (currentUser?.relationWithCurUser?.ordinal) {
                    0 -> {
                        "unfollow"
                    }

                    1 -> {
                        "owner"
                    }

                    2 -> {
                        "member"
                    }

                    else -> {
                        "undefined"
                    }
                }
            )
            put(
                "action_type",
                if (searchType == null) {
                    if (query.indexOf("https://") == 0 || query.indexOf("http://") == 0) {
                        "link"
                    } else {
                        "key_words"
                    }
                } else if (searchType == CommonApi.SearchSourceType.KeyWords) {
                    "key_words"
                } else {
                    "rss"
                }
            )
            put("key_words", query)
            put("result_code", resultCode)
            // result_step is attached only when resultCode is non-zero; a zero code sends just the
            // code and the item count.
            if (resultCode != 0) {
                put("result_step", resultStep)
            }
            put("item_nums", count)
        }
        StringLogUtils.reportEventWithJson(
            "source_tab_result",
            params
        )
    }
}
