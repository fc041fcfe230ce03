/*
 * Reacts to message-bus events for a post detail page, each handled on the UI thread. A delete
 * event opens a confirmation dialog. Its delete button runs the deletion in the lifecycle scope,
 * then either shows a toast, broadcasts the deletion and finishes the hosting activity, or shows a
 * failure toast. A more-menu event logs analytics JSON about the post, and a share event goes to a
 * share handler chosen by channel.
 */
package app.feed.detail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View

import androidx.lifecycle.LifecycleCoroutineScope

import app.async.AsyncResult
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import app.detail.block.DetailArgBean
import app.feed.item.type.PostItemBinder
import app.mvp.base.MvpContext
import app.garrora.track.EntranceReport
import app.post.report.PostDeleter
import app.router.PageInfoProvider
import app.share.channel.ShareChannel
import app.share.dialog.SupremeDialog
import app.share.handler.ShareHandler
import app.share.handler.SystemShareHandler
import app.share.handler.WeChatShareHandler
import app.util2.StringLogUtils

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.common.event.PostDeleteEvent
import com.android.community.supreme.common.event.PostDeleteSuccessEvent
import com.android.community.supreme.common.event.PostMoreEvent
import com.android.community.supreme.common.event.PostShareEvent
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

import org.json.JSONObject

class PostEventHandler(
        val mvpContext: MvpContext,
        val postBean: DetailArgBean,
        val scope: LifecycleCoroutineScope) {

    /**
     * Inner so the click can reach the handler's scope and context.
     */
    inner class DeleteClickListener(val event: PostDeleteEvent) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The block waits until the lifecycle is at least created, so deletion does not start
            // before then.
            scope.launchWhenCreated {
                val deletePost = PostDeleter.deletePost(event.postId)
                // Any result that is not Success, including an error, takes the failure toast
                // branch.
                if (deletePost is AsyncResult.Success) {
                    MainThreadPoster.post(ShowShortToastAction("删除成功"))
                    // Broadcast before finishing so other subscribers can drop the deleted post.
                    MessageBus.getInstance().post(PostDeleteSuccessEvent(event.postId))
                    // a plain ContextWrapper is unwrapped to reach the hosting activity
                    val context: Context = if (mvpContext is ContextWrapper && mvpContext !is ContextThemeWrapper) mvpContext.baseContext else mvpContext
                    // A failed cast becomes null, which !! rejects, so this throws unless the
                    // context is an Activity.
                    val activity = (context as? Activity)!!
                    activity.finish()
                } else {
                    StringLogUtils.postToast("删除失败，请稍后重试", MainThreadPoster)
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onContentMore(event: PostMoreEvent) {
        val actionType = event.actionType
        // The bean's post is used first; only when it is null is the post loaded from the MVP
        // context.
        val post = postBean.post ?: mvpContext.load(PostItemBinder)
        // a plain ContextWrapper is unwrapped to reach the hosting activity
        val context: Context = if (mvpContext is ContextWrapper && mvpContext !is ContextThemeWrapper) mvpContext.baseContext else mvpContext
        val activity = (context as? Activity)!!
        // Activities that are not a PageInfoProvider, or that return null, get a fresh PageInfo.
        val pageInfo = (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
        val showRank = postBean.feedPosition
        val jsonObject = JSONObject()
        EntranceReport.fillReportEntrance(jsonObject, pageInfo, "")
        // A null group or any other role is reported as undefined.
        val memberType = when (post.group?.relationWithCurUser) {
            Common.RoleType.ROLE_TYPE_OWNER -> "owner"
            Common.RoleType.ROLE_TYPE_MEMBER -> "member"
            Common.RoleType.ROLE_TYPE_UNFOLLOW -> "unfollow"
            else -> "undefined"
        }
        jsonObject.put("member_type", memberType)
        jsonObject.put("log_pb", post.logPbMap)
        jsonObject.put("action_type", actionType)
        // Converted to one-based, so feed position 0 is logged as show_rank 1.
        jsonObject.put("show_rank", showRank + 1)
        // Every type besides the two user types, including an unknown one, is logged as bot.
        val publishType = when (post.type) {
            Feed.PostType.USER_ARTICLE -> "user_article"
            Feed.PostType.USER_URL -> "user_url"
            else -> "bot"
        }
        jsonObject.put("publish_type", publishType)
        jsonObject.put("team_id", post.group.id)
        jsonObject.put("content_id", post.contentId)
        jsonObject.put("post_id", post.id)
        StringLogUtils.reportEventWithJson(
                "content_more_choose",
                "eventName",
                "content_more_choose",
                ": ",
                jsonObject,
                "AppLogWrapper",
                "content_more_choose",
                jsonObject
        )
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onDeletePost(event: PostDeleteEvent) {
        // Nothing is deleted here; only the right button's listener deletes, and the left button
        // has none.
        val builder = SupremeDialog.Builder(mvpContext)
        builder.setTitle("确认删除该帖子？")
        builder.setLeftButton("取消", null)
        builder.setRightButton("删除", DeleteClickListener(event))
        builder.build().show()
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onSharePost(event: PostShareEvent) {
        // a plain ContextWrapper is unwrapped to reach the hosting activity
        val context: Context = if (mvpContext is ContextWrapper && mvpContext !is ContextThemeWrapper) mvpContext.baseContext else mvpContext
        val activity = (context as? Activity)!!
        val shareContent = event.shareContent
        // The when covers every channel; each handler is built on the resolved activity.
        val handler: ShareHandler = when (shareContent.channel) {
            ShareChannel.WX -> WeChatShareHandler(activity)
            ShareChannel.SYSTEM -> SystemShareHandler(activity)
        }
        // Content the chosen handler cannot handle is dropped without any message.
        if (handler.canHandle(shareContent)) {
            handler.share(shareContent)
        }
    }
}
