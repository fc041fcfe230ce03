package news.util

import app.eventlog.AppHelper
import app.eventlog.AppHelper.toUserScene
import app.eventlog.reportUserStatStart
import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView
import com.tt.android.qualitystat.UserStat
import com.tt.android.qualitystat.constants.IUserScene
import org.json.JSONObject

/**
 * Feed helpers of the short-video feed: list position checks and the user-experience stat of a
 * category's feed display (started on a refresh, ended with an error when loading fails).
 */
object FeedHelper {

    /** True when the list shows its first item at the top edge. */
    @JvmStatic
    fun isListAtTop(listView: ExtendRecyclerView?): Boolean = AppHelper.isAtEdge(listView)

    /** The user-stat scene of a feed category (hotsoon_video, subv_*, ...). */
    @JvmStatic
    fun getUserStatScene(category: String?): IUserScene = (category ?: "").toUserScene()

    /** Starts the display stat of the category's feed, ended by a success or reportFeedError. */
    @JvmStatic
    fun recordCategoryRefresh(category: String?) {
        AppHelper.reportUserStatStart(category ?: "")
    }

    /**
     * Ends the display stat of the category's feed with an error: isNetworkError tells a missing
     * connection from a data error, isLoadMore a failed load more from a failed refresh or click.
     */
    @JvmStatic
    fun reportFeedError(category: String?, isNetworkError: Boolean, isLoadMore: Boolean, reason: String) {
        val extra = JSONObject()
        extra.putOpt("category", category)
        extra.put("load_more", if (isLoadMore) 1 else 0)
        UserStat.onEventEndWithError(getUserStatScene(category), "Display", isNetworkError, reason, extra)
    }
}
