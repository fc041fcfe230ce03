package app.launch.monitor

import app.router.PageInfoProvider
import cn.lorrarex.android.toolkit.router.PageInfo

object LaunchMonitors {

    private val monitors = mutableMapOf<String, LaunchTracker>()

    fun forRoutePage(routePage: PageInfoProvider): LaunchTracker {
        return forPageInfo(routePage.pageInfo)
    }

    /**
     * Trackers are cached per launch_id and never removed, so a repeated id gets the tracker that
     * already reported.
     */
    fun forPageInfo(pageInfo: PageInfo): LaunchTracker {
        return getTracker(pageInfo.rootInfo.info.getString("launch_id"))
    }

    /** The tracker of one launch id; the application starts "cold_start" before any page exists. */
    fun getTracker(launchId: String): LaunchTracker {
        return monitors.getOrPut(launchId, {
            LaunchTracker(launchId)
        })
    }
}
