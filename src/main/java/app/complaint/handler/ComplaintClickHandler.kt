/*
 * Files a complaint about a post when a complaint option is chosen. If no network is available, it
 * only hands the network_error text to StringLogUtils with MainThreadPoster. Otherwise it closes
 * the top subpage and reports the post. When the poster is a robot, it also reports the content
 * id. It then schedules a delayed toast action that shares flags with the report callback.
 */
package app.complaint.handler

import android.content.Context
import android.net.ConnectivityManager
import app.cache.image.GsonProvider
import app.cache.image.MainThreadPoster
import app.subpage.SubpageActivity
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Feed
import com.android.community.supreme.generated.UserOuterClass
import com.bytedance.ugc.util.R
import complaint.ui.postComplaint
import complaint.ui.NetworkErrorToastAction
import complaint.ui.ReportCallback
import kotlin.jvm.internal.Ref

/**
 * 投诉具体逻辑处理器
 * 属于投诉功能
 * @param post 帖子信息
 */
class ComplaintClickHandler(val post: Feed.Post?, val kind: Int) {

    /**
     * 处理投诉
     * @param complaintData 投诉信息
     * @param activity 当前活动界面
     */
    fun handleDefaultClick(complaintData: ComplaintData, activity: SubpageActivity<*>) {
        // Any exception during the connectivity lookup counts as offline, and so does a missing
        // active network.
        val isOnline = try {
            val connMgr = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connMgr.activeNetworkInfo?.isAvailable ?: false
        } catch (e: Exception) { false }
        if (!isOnline) {
            val text = activity.getString(R.string.network_error)
            // A blank network_error string ends the click with a RuntimeException instead of
            // showing an empty message.
            if (text.isBlank()) throw RuntimeException("toast text must not be blank")
            StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
        } else {
            activity.finishTopSubpage()
            // Missing post, group or content ids become -1, and the requests are still sent with
            // -1.
            val groupId = post?.group?.id ?: -1L
            val post1Id = post?.id ?: -1L
            val post2Id = post?.contentId ?: -1L
            val gson = GsonProvider.gson()
            val postIntro = mapOf(Pair("aggregate_gid", groupId.toString()))
            // shared state between the report callback and the delayed toast action
            val requestCount = Ref.IntRef()
            val responseCount = Ref.IntRef()
            val handled = Ref.BooleanRef()
            val callback = ReportCallback(responseCount, requestCount, handled)
            // This throws when complaintType is null, so only options that carry a type may reach
            // this handler.
            val complaintType = complaintData.complaintType!!
            // requestCount is raised before each postComplaint call, so it ends at 1, or at 2 for
            // a robot poster.
            requestCount.element++
            postComplaint(post1Id, complaintType, kind, 5, gson.toJson(postIntro), callback)
            if (post?.poster?.userType == UserOuterClass.UserType.Robot) {
                requestCount.element++
                postComplaint(post2Id, complaintType, kind, 5, null, callback)
            }
            // After 3000 ms, the toast action reads the same handled flag that the callback holds.
            MainThreadPoster.postFunctionDelayedAlt(NetworkErrorToastAction(handled), 3000L)
        }
    }
}
