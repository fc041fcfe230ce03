package comment.digg.header

import android.view.View

import com.bytedance.components.comment.headerbar.CommentDiggForwardHeaderBar
import com.bytedance.components.comment.service.IJumpBySchemaService
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.lib.AppLogNewUtils

import app.common.json.ThrottledClickListener

class CommentDiggForwardClickListener(private val headerBar: CommentDiggForwardHeaderBar) :
    ThrottledClickListener() {

    override fun onThrottledClick(view: View?) {
        // Only the author's own forward data goes on. Null data or a non-author returns before
        // anything is logged.
        if (headerBar.getForwardData() == null || headerBar.getForwardData()?.isAuthor != true) {
            return
        }
        // A disabled style or sceneType 1 also stops the click before logging.
        if (CommentSettingsManager.instance().commentSettingData.disableCommentDiggFrowardNewStyle
            || headerBar.getForwardData()?.sceneType == 1
        ) {
            return
        }
        // Logged before the callback check, so the event fires whether the callback or the schema
        // jump handles the click.
        AppLogNewUtils.onEventV3Bundle("interactions_view", headerBar.getLogBundle())
        val jumpClickCallback = headerBar.getJumpClickCallback()

        // A supplied callback replaces the schema jump entirely.
        if (jumpClickCallback != null) {
            jumpClickCallback.onClick(view)
            return
        }

        // Each step appends one parameter to the previous result. A null field goes in as the text
        // "null" because of the string templates.
        val schema = headerBar.appendUrlParam(headerBar.getSchemaPrefix(), "enter_from", headerBar.getEnterFrom())
            .let { headerBar.appendUrlParam(it, "category_name", headerBar.getCategoryName()) }
            .let { headerBar.appendUrlParam(it, "group_id", "${headerBar.getForwardData()?.groupId}") }
            .let { headerBar.appendUrlParam(it, "msg_id", "${headerBar.getForwardData()?.msgId}") }
            .let { headerBar.appendUrlParam(it, "digg_count", "${headerBar.getForwardData()?.diggCount}") }
            .let { headerBar.appendUrlParam(it, "forward_count", "${headerBar.getForwardData()?.forwardCount}") }
            .let { headerBar.appendUrlParam(it, "detail_type", "${headerBar.getForwardData()?.detailType}") }

        val service = ServiceManager.getService(IJumpBySchemaService::class.java)
        // Nothing opens if no jump service is registered.
        service?.startAdsAppActivity(headerBar.context, schema)
    }

}
