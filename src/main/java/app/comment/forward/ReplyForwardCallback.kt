/*
 * Handles the result of a reply forward publish by notifying global publish listeners and the
 * quality monitor through the owner's presenter. Both branches do nothing when the owner has no
 * listener.
 */
package app.comment.forward

import app.comment.reply.CommentPublishResponse
import app.comment.reply.ReplyPublishTask
import comment.core.list.ResponseCallback
import com.bytedance.components.comment.network.publish.callback.CommentPublishGlobalManager
import com.bytedance.components.comment.service.ICommentMonitorService
import com.bytedance.components.comment.util.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R

/**
 * Callback for reply forward publish.
 */
class ReplyForwardCallback(
    val owner: DefaultPublishHandler,
    val action: ReplyPublishTask
) : ResponseCallback {
    override fun onResponse(response: CommentPublishResponse) {
        if (response.isSuccess) {
            // On success, global listeners get the reply task and comment item, quality is
            // reported with the item's id or 0, a forward success toast is shown and the repost
            // monitor records 1.
            owner.listener?.let { biListener ->
                CommentPublishGlobalManager.getListeners().forEach { globalListener ->
                    globalListener.onReplyForwardSuccess(biListener.params.commentType, action, response.commentItem)
                }
                biListener.reportQuality(response.commentItem?.id ?: 0L)
                ToastUtils.showToast(biListener.context, R.string.comment_forward_success)
                ServiceManager.getService(ICommentMonitorService::class.java)
                    ?.onQualityMonitor("repost", 1, null)
            }
        } else {
            // Failure passes the error code to global listeners and records 0; no toast is shown.
            owner.listener?.let { biListener ->
                CommentPublishGlobalManager.getListeners().forEach { globalListener ->
                    globalListener.onReplyForwardFailed(biListener.params.commentType, action, response.errorCode)
                }
                ServiceManager.getService(ICommentMonitorService::class.java)
                    ?.onQualityMonitor("repost", 0, null)
            }
        }
    }
}
