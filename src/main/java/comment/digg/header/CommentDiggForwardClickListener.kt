/*
 * Handles throttled clicks on a comment digg/forward header bar. It proceeds only for the author,
 * and only when settings don't disable the new style and sceneType isn't 1. It then logs an
 * interactions_view event and either hands the click to the bar's jumpClickCallback or opens a
 * schema built from the bar's fields.
 */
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
        // A null forwardData or a null isAuthor also stops here, since neither equals true.
        if (headerBar.forwardData == null || headerBar.forwardData?.isAuthor != true) {
            return
        }
        if (CommentSettingsManager.instance().commentSettingData.disableCommentDiggFrowardNewStyle
            || headerBar.forwardData?.sceneType == 1
        ) {
            return
        }
        // The event is logged before the branch, so it fires whether the callback or the schema
        // jump handles the click.
        AppLogNewUtils.onEventV3Bundle("interactions_view", headerBar.logBundle)
        val jumpClickCallback = headerBar.jumpClickCallback

        // A supplied callback replaces the built-in jump entirely.
        if (jumpClickCallback != null) {
            jumpClickCallback.onClick(view)
            return
        }

        // Parameters are appended in a fixed order, each call building on the previous result;
        // numeric fields are turned into strings by the templates.
        val schema = headerBar.appendUrlParam(headerBar.schemaPrefix, "enter_from", headerBar.enterFrom)
            .let { headerBar.appendUrlParam(it, "category_name", headerBar.categoryName) }
            .let { headerBar.appendUrlParam(it, "group_id", "${headerBar.forwardData?.groupId}") }
            .let { headerBar.appendUrlParam(it, "msg_id", "${headerBar.forwardData?.msgId}") }
            .let { headerBar.appendUrlParam(it, "digg_count", "${headerBar.forwardData?.diggCount}") }
            .let { headerBar.appendUrlParam(it, "forward_count", "${headerBar.forwardData?.forwardCount}") }
            .let { headerBar.appendUrlParam(it, "detail_type", "${headerBar.forwardData?.detailType}") }

        val service = ServiceManager.getService(IJumpBySchemaService::class.java)
        // If no service is returned, nothing opens and the click ends after logging.
        service?.startAdsAppActivity(headerBar.context, schema)
    }

}
