/*
 * Reports a link_enter event when a stay on the link page starts and a link_exit event when it
 * stops, each built as JSON by logLinkEvent. Both StayTimeTracker callbacks resolve the hosting
 * Activity from mvpContext. They read page info from it, or use an empty PageInfo, and load the
 * group and log_pb map from the same mvpContext. The url and position are read once from the page
 * arguments at construction. Exit also carries the adapter's load status and the total stay time.
 */
package app.feed.linktrack

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import app.detail.page.StayTimeTracker
import app.feed.item.type.PostItemBinder
import app.group.list.GroupInfo2
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.post.view.LoadStatus
import app.post.view.PostView
import app.router.PageInfoProvider
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.GroupOuterClass
import org.json.JSONObject

/**
 * 外链页，追踪 link_enter、link_exit 事件。
 */
class LinkPageTracker(
    private val mvpContext: MvpContext,
    arguments: ArgumentBundle,
    pageDelegate: PostView,
) : StayTimeTracker(pageDelegate) {
    private val position = arguments.getString("position")
    private val url = arguments.getString("url")

    override fun onStayStarted() {
        var context: Context = mvpContext
        // One wrapper layer is removed only for a plain ContextWrapper; an Activity is a
        // ContextThemeWrapper, so it is kept as is.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = mvpContext.baseContext
        }
        // The resolved context must be an Activity; otherwise the !! throws NullPointerException.
        val activity = (context as? Activity)!!
        val pageInfoProvider = activity as? PageInfoProvider
        // An empty PageInfo is used when the activity does not implement PageInfoProvider.
        val pageInfo = pageInfoProvider?.pageInfo ?: PageInfo()
        val group = mvpContext.load(GroupInfo2.Creator).group
        val pb = mvpContext.load(PostItemBinder).logPbMap
        logLinkEvent(pageInfo, pb, group, url, "link_enter", position, null, null)
    }

    override fun onStayStopped(stayTime: Long, stayAllTime: Long) {
        var context: Context = this.mvpContext
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = this.mvpContext.baseContext
        }
        val activity = (context as? Activity)!!
        val pageInfoProvider = activity as? PageInfoProvider
        val pageInfo = pageInfoProvider?.pageInfo ?: PageInfo()
        val group = this.mvpContext.load(GroupInfo2.Creator).group
        val pb = this.mvpContext.load(PostItemBinder).logPbMap
        // Unlike link_enter, link_exit passes the adapter's load status and stayAllTime, so only
        // exit events get loading_status and stay_time_all.
        logLinkEvent(pageInfo, pb, group, url, "link_exit", position, pageDelegate.adapter, stayAllTime)
    }

    fun logLinkEvent(
        pageInfo: PageInfo,
        logPbMap: Map<String, String>,
        group: GroupOuterClass.Group?,
        url: String?,
        eventName: String,
        position: String?,
        loadingStatus: LoadStatus?,
        stayTimeAll: Long?
    ) {
        // 按 RoleType 序号区分身份：1 为 owner，2 为 member
        val memberType = when (group?.relationWithCurUser?.ordinal) {
            1 -> "owner"
            2 -> "member"
            else -> "unfollow"
        }

        // Any ordinal other than 1 or 2 gives unfollow, and so does a null group or relation.
        val json = JSONObject()
        // Page info and the log_pb map are written into json before the event-specific fields.
        StringLogUtils.reportPageInfo(
            EntranceReport,
            json,
            pageInfo,
            "",
            logPbMap, "log_pb"
        )
        json.put("member_type", memberType)
        // With Android's org.json, putting a null url removes the key, so the url key is left out.
        json.put("url", url)
        // Optional fields are added only when non-null, so link_enter carries position at most.
        if (position != null) {
            json.put("position", position)
        }
        if (loadingStatus != null) {
            json.put("loading_status", loadingStatus.status)
        }

        if (stayTimeAll != null) {
            json.put("stay_time_all", stayTimeAll)
        }
        StringLogUtils.reportEventWithJson(
            eventName,
            "eventName", eventName,
            ": ",
            json,
            "AppLogWrapper", eventName, json
        )
    }
}
