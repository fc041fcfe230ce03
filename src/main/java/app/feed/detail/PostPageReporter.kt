/*
 * Ends a detail page's load scene with the given result, attaching mode, page type, data source,
 * the post's source id and the link.
 */
package app.feed.detail

import app.detail.page2.ContentArgs
import app.detail.block.DetailPagerContext
import app.launch.event.SceneEvent
import app.mvp.base.MvpContext
import app.result3.ResultCode

object PostPageReporter {
@JvmStatic fun reportPageEvent(mvpContext: MvpContext,
                    mode: String,
                    pageType: String,
                    dataSource: String,
                    result: ResultCode) {
    val args = mvpContext.load(ContentArgs)
    // Contexts that are not a DetailPagerContext, or that have no tracker, end here without
    // reporting; the arguments are loaded before this check.
    val detailTracker = (mvpContext as? DetailPagerContext)?.loadTracker ?: return
    detailTracker.endScene(SceneEvent.SceneEndEvent(
            params = mapOf(
                    "mode" to mode,
                    "page_type" to pageType,
                    "data_source" to dataSource,
                    "source_id" to args.post.source.id,
                    "web_url" to args.link),
            result = result
    ))
}
}
