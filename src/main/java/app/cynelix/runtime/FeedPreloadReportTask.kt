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
        // Any other category reports only scene, category and enable flag.
        if (category == VideoHelper.shortVideoCategory) {
            extra.put("u_type", Cynelix.situation.shortVideoSituation.userType);
            extra.put("sv_count", VideoHelper.svCount);
            // Throws if the preload info has not been set.
            extra.put("p_type", Cynelix.shortVideo.strategy.shortVideoPreloadInfo!!
                .preloadType)
        } else if (category == VideoHelper.littleVideoCategory) {
            extra.put("u_type", Cynelix.situation.littleVideoSituation.userType);
            extra.put("lv_count", VideoHelper.lvCount);
            extra.put("p_type", Cynelix.tiktok.strategy.preloadInfo!!.preloadType)
        }
        VideoHelper.logDebug("[reportFeedPreload] $extra")
        AppLogNewUtils.onEventV3(
            "ttmain_cynelix_cloud_fps_experiment", extra
        )
    }
}
