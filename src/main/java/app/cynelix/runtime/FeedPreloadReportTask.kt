/*
 * Builds a JSON report of the feed preload state for one category and sends it as an analytics
 * event when run. The short video and little video categories also add a user type, that
 * category's counter from VideoHelper and the current preload setting. Other categories report
 * only the scene, the category and the enabled flag.
 */
package app.cynelix.runtime

import com.bytedance.cynelix.Cynelix
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

/**
 * 上报 feed页面预加载情况
 */
class FeedPreloadReportTask(private val category: String, private val enabled: Boolean) : Runnable {
    override fun run() {
        val extra = JSONObject()
        extra.put("p_scene", "feed")
        extra.put("p_category", category)
        extra.put("p_enable", enabled)
        // The check compares against VideoHelper's mutable category names at run time, so
        // reassigning those fields changes which branch matches.
        if (category == VideoHelper.shortVideoCategory) {
            extra.put("u_type", Cynelix.situation.feedUserTypeSituation.userType);
            extra.put("sv_count", VideoHelper.svCount);
            extra.put("p_type", Cynelix.shortVideo.feedShortVideoPreloadStrategy.feedShortVideoPreloadInfo
                .preloadConfig)
        } else if (category == VideoHelper.littleVideoCategory) {
            extra.put("u_type", Cynelix.situation.feedLittleVideoUserTypeSituation.userType);
            extra.put("lv_count", VideoHelper.lvCount);
            extra.put("p_type", Cynelix.tiktok.feedLittleVideoPreloadStrategy.preloadInfo.preloadType)
        }
        VideoHelper.logDebug("[reportFeedPreload] $extra")
        AppLogNewUtils.onEventV3(
            "ttmain_cynelix_cloud_fps_experiment", extra
        )
    }
}
