/*
 * Decides whether the source card at one grid position counts as shown and, if it does, logs a
 * source_show event for it. The task checks that the item view exists, is visible, is shown and
 * has an on-screen rectangle. It then reads the bean at that position from the adapter's data
 * retriever and builds SourceFeedParams from the feed's activity, category and groupTask flag.
 * SubscriptionRegistry keeps the source ids already reported for each category, so a source is
 * skipped while its id is in that category's set. Each report is followed by recordSubscription.
 */
package app.source.feed

import android.graphics.Rect
import android.view.View
import app.community.util.getActivityPageInfo
import app.community.util.toActivity
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import org.json.JSONObject

class SourceExposureTask(private val feed: SourceFeedView,
                         private val itemView: View?,
                         private val position: Int) : Runnable {
    override fun run() {
        val rect = Rect()
        val globalVisible = itemView?.getGlobalVisibleRect(rect) ?: false
        val visibility = itemView != null && itemView.visibility == View.VISIBLE
        // All four conditions must hold, because a view that is detached, hidden or fully clipped
        // must not be counted as an exposure.
        if (!(itemView == null || !visibility || !itemView.isShown || !globalVisible)) {
            if (position >= 0) {
                // This is the height in pixels of the clipped on-screen rectangle and not a ratio.
                // For example, a card with 180 px on screen gives 180.
                val visibilityPercentage = rect.height()
                val bean =
                    (feed.adapter as SubscribeClassifyAdapter).dataRetriever.getData(position)
                if (bean is SubscribeClassifyBean) {
                    // The !! throws if the feed's context cannot be resolved to an activity.
                    val params = SourceFeedParams(feed.context.toActivity()!!,
                        position,
                        visibilityPercentage,
                        bean.source,
                        feed.category,
                        feed.groupTask
                    )
                    val set = SubscriptionRegistry.subscriptions.get(params.category)
                    if (set == null || !set.contains(params.source.id)) {
                        // Subscribed sources must pass primaryThreshold and the others
                        // secondaryThreshold. Both thresholds are mutable fields on
                        // SourceFollowLogger.
                        if (params.isSubscribed && params.pageSize >= SourceFollowLogger.primaryThreshold) {
                            reportExposure(params)
                            // Recording the source after reporting it means the set check above
                            // skips this source on later scrolls.
                            SubscriptionRegistry.recordSubscription(params.category, params.source)
                        } else if (!params.isSubscribed && params.pageSize >= SourceFollowLogger.secondaryThreshold) {
                            reportExposure(params)
                            SubscriptionRegistry.recordSubscription(params.category,
                                params.source)
                        }
                    }
                }
            }
        }
    }

    // Logs the "source_show" event for a source card that is shown
    private fun reportExposure(params: SourceFeedParams) {
        val json = JSONObject()

        EntranceReport.fillReportEntrance(json, getActivityPageInfo(params), "")
        StringLogUtils.putLogPbMap(params.source, "params.source.logPbMap", json, "log_pb")

        // The relation enum is mapped by its declaration order. A null team or relation, or any
        // ordinal above 2, gives "undefined".
        val memberType = when (SourceFollowLogger.currentTeam?.relationWithCurUser?.ordinal) {
            0 -> "unfollow"
            1 -> "owner"
            2 -> "member"
            else -> "undefined"
        }

        json.put("member_type", memberType)
        json.put("category_name", params.category.name)
        json.put("source_type", "source")
        // The position is zero-based, so show_rank is reported one-based. For example, startIndex
        // 0 is logged as 1.
        json.put("show_rank", params.startIndex + 1)
        StringLogUtils.reportEventWithJson("source_show", json)
    }
}
