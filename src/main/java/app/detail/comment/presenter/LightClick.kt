/*
 * Chooses between three paths using presenter.postState. A lit post with hasIdea() opens
 * post/inner_light. A lit post without it logs unmark_click, starts RemoveLightTask, and updates
 * the post locally at once. An unlit post logs a mark click and starts lightUpSection.
 */
package app.detail.comment.presenter

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.activity.base.SubWindowActivity
import app.community.util.addLightCount
import app.community.util.getMemberTypeForLog
import app.community.util.reduceLightCount
import app.community.util.setCurUserLight
import app.feed.item.type.PostItemBinder
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import router.NavigationHelper
import app.toolkit.Logger2
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.CommonApi
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.MessageBus
import comment.action2.lightUpSection
import org.json.JSONObject

/**
 * Light button click: when the current user already lit the post, opens the inner light page
 * or removes the light; otherwise lights the post up.
 */
class LightClick(private val presenter: DetailCommentPresenter)
    : Function1<View, Unit> {
    override fun invoke(v: View) {

        val light = presenter.postState.post.lightInfo

        if (light.isCurUserLight) {
            // Whether the post is lit does not decide the path alone; hasIdea() decides between
            // the page and removal.
            if (presenter.postState.hasIdea()) {
                val context = presenter.context
                val post = presenter.postState.getCurrentPost()
                val light = presenter.postState.lightItem
                val builder = NavigationHelper.createRequest(context, "post/inner_light", "")
                builder.extras.putSerializable("post", post)

                // The light item may be absent, and then the page gets only the post.
                if (light != null) {
                    builder.extras.putSerializable("light", light)
                }
                builder.open(null)
            } else {
                val tracker = presenter.lightTracker
                val json = JSONObject()
                EntranceReport.fillReportEntrance(json, tracker.pageInfo, "")
                val group = tracker.mvpContext.load(PostItemBinder).group
                json.put("member_type", getMemberTypeForLog(group))
                json.put("log_pb", tracker.logPbMap.toJsonString())
                // is_post_content is always 0 for this button.
                json.put("is_post_content", 0)
                Logger2.e("AppLogWrapper", "unmark_click: $json")
                AppLogNewUtils.onEventV3("unmark_click", json)
                // The removal task runs in the presenter's lifecycle scope once it is at least
                // created. The local update below does not wait for it.
                presenter.lifecycleScope.launchWhenCreated(
                    RemoveLightTask(presenter)
                )

                val oldPost = presenter.postState.post
                // The when is given CommonApi.ActionType.Remove, so only the Remove branch runs.
                // The copy marked as not lit gets reduceLightCount with 1.
                val newPost = setCurUserLight(oldPost, false).run {
                    when (CommonApi.ActionType.Remove) {
                        CommonApi.ActionType.Add -> addLightCount(this, 1)
                        CommonApi.ActionType.Remove -> reduceLightCount(this, 1)
                        else -> this
                    }
                }
                // Saving under PostItemBinder replaces the post others load from this mvpContext.
                // PostUpdateEvent carries the same new post to MessageBus listeners.
                presenter.postState.mvpContext.save(PostItemBinder, newPost)
                MessageBus.getInstance().post(PostUpdateEvent(newPost))
            }
        } else {
            presenter.lightTracker.logMarkClick("click")
            // The subwindow holder is null when the activity is not a SubWindowActivity.
            // OpenCommentAction is passed as the follow-up action.
            lightUpSection(
                (presenter.activity as? SubWindowActivity<*>)?.subWindowHolder,
                presenter.mvpContext,
                OpenCommentAction(presenter)
            )
        }
    }
}
