/*
 * Publishes a comment post task and reacts to the result. handle accepts only CommentPostTask,
 * builds a ResponseCallback and starts a CommentPublishRunnable with it and the optional
 * JsonCallback. On success the callback sends the result to monitoring, analytics, the presenter's
 * listeners, global publish listeners, bus events and the forward counter. On failure it sends the
 * matching failure notifications. The presenter is read from BasePublishHandler when the response
 * arrives.
 */
package app.comment.forward

import android.view.View
import app.comment.cache.CommentCache
import comment.core.event.CommentActionEvent
import comment.core.event.CommentState2
import app.comment.dialog.CommentPublishPresenter
import app.comment.reply.CommentPublishResponse
import app.comment.reply.CommentPublishTask
import app.comment.reply.CommentPostTask
import app.comment.reply.CommentPublishRunnable
import comment.core.list.JsonCallback
import comment.core.list.ResponseCallback
import app.common.util.CommentUtils
import com.bytedance.components.comment.service.IActionDataCountService
import com.bytedance.components.comment.service.ICommentMonitorService
import com.bytedance.components.comment.network.publish.callback.CommentPublishGlobalManager
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import com.ss.android.messagebus.BusProvider

class CommentForwardAction(
    listener: CommentPublishPresenter?,
    var publishCallback: JsonCallback?
) : BasePublishHandler(listener) {

    /**
     * Other task types return false and are not published here; a CommentPostTask is always
     * started and reported as handled.
     */
    override fun handle(action: CommentPublishTask<*>): Boolean {
        if (action !is CommentPostTask) {
            return false
        }
        val callback = object : ResponseCallback {
            override fun onResponse(response: CommentPublishResponse) {
                if (response.isSuccess) {
                    // Without a presenter nothing on the success path runs, not even monitoring or
                    // bus events.
                    val listener = listener ?: return
                    val monitorService = ServiceManager.getService(ICommentMonitorService::class.java)
                    // 2001 marks success in this status metric; the failure path uses 2002 for the
                    // same metric.
                    monitorService?.onCommentCommonMonitor("ugc_comment_status", 2001, listener.buildStatsJson())

                    val params = listener.params
                    if (params != null) {
                        val commentItem = response.commentItem
                        // A response without a comment item logs comment_id 0 and
                        // is_quality_comment 0.
                        val commentId = commentItem?.id ?: 0L
                        val isQuality = if (commentItem?.isHighQuality == true) 1 else 0

                        val bundle = params.buildBundle().apply {
                            putString("status", response.status)
                            putLong("comment_id", commentId)
                            putInt("is_quality_comment", isQuality)
                            // These flags are written only when publish data exists, each as 1 or
                            // 0 from a boolean; for example hasAttachment true gives
                            // is_quality_repost_show 1.
                            params.publishData?.let {
                                putInt("is_quality_repost_show", if (it.hasAttachment) 1 else 0)
                                putInt("is_comment_to_repost", if (it.anonymous) 1 else 0)
                                putInt("is_comment_to_bulletscreen", if (it.sendFlag) 1 else 0)
                            }
                        }
                        CommentAppLogManager.instance().onEventV3Bundle("post_comment_success", bundle)
                    }

                    listener.stateListeners.forEach { it.onEnableChanged(true) }
                    listener.publishClickListener?.onPublishSuccess(response.commentItem)

                    CommentPublishGlobalManager.getListeners().forEach { 
                        it.onPublishSuccess(listener.params.commentType, action, response.commentItem)
                    }

                    // The second argument is 1 here and 2 on failure, so subscribers can match the
                    // outcome to the task id.
                    BusProvider.post(CommentActionEvent(response.mTaskId, 1))

                    // Adds one to the forward count of response.commentId; the last argument is 1
                    // only for tasks that share.
                    ServiceManager.getService(IActionDataCountService::class.java)?.updateCommentForwardCount(
                        response.commentId, 1, if (action.shareTt) 1 else 0
                    )

                    val commentId = response.commentId
                    val commentItem = response.commentItem
                    val itemId = commentItem?.id ?: 0L
            
                    // This state event always goes out with the comment item attached; the second
                    // one is posted only for sharing tasks and carries no item.
                    BusProvider.post(CommentState2(2, 1, commentId, itemId).apply { this.comment = commentItem })

                    if (action.shareTt) {
                        BusProvider.post(CommentState2(3, 1, commentId, itemId))
                    }

                    CommentCache.unregister(listener.params.targetId)
                    listener.reportQuality(commentItem?.id ?: 0L)

                    // The success toast is shown only when publish data has its anonymous flag
                    // set.
                    if (listener.params.publishData?.anonymous == true) {
                        ToastUtils.showToast(listener.context, R.string.comment_forward_success)
                    }

                    // Skipped if the activity reference is cleared or the content view is missing.
                    listener.activityRef?.get()?.findViewById<View>(android.R.id.content)?.let {
                        it.announceForAccessibility("评论发布成功")
                    }

                    ServiceManager.getService(ICommentMonitorService::class.java)?.onQualityMonitor("comment", 1, null)
                } else {
                    // Error reporting runs before the presenter check, so it happens even without
                    // a presenter.
                    reportError(response, "comment")
                    listener?.let { listener ->
                        listener.showPublishResponse(response)
                        ServiceManager.getService(ICommentMonitorService::class.java)?.onCommentCommonMonitor("ugc_comment_status", 2002, listener.buildStatsJson())
                        // A failed post has no comment, so the log uses id 0.
                        CommentUtils.logPostCommentSuccess(listener.params, response.status, 0L)
                        listener.stateListeners.forEach { 
                            it.onEnableChanged(false)
                        }

                        BusProvider.post(CommentActionEvent(response.mTaskId, 2))
                        listener.publishClickListener?.onPublishFailed(response.errorCode)
                        CommentPublishGlobalManager.getListeners().forEach { 
                            it.onPublishFailed(listener.params.commentType, action, response.errorCode)
                        }
                        ServiceManager.getService(ICommentMonitorService::class.java)?.onQualityMonitor("comment", 0, null)
                    }
                }
            }
        }
        CommentPublishRunnable(action, callback, publishCallback).start()
        return true
    }
}
