/*
 * Provides a second FeedBizSettings implementation in which each getter first calls
 * ReadyGuard.ensureReady. Its no-argument updateSettings removes from its own mCachedSettings
 * every key named in noStickSettingsList, which holds only the non-sticky refresh key.
 * updateSettings(data) does nothing. The companion's needCacheNodes turns a root path into hash
 * codes of two child paths under tt_feed_refresh_settings.
 */
package com.bytedance.news.feedbiz.settings

import app.feed.refresh.config.FeedBizModel
import app.feed.refresh.config.FeedLoadOptConfigModel
import app.feed.refresh.config.FeedRefreshConfig
import lib.platform.settings.core.guard.ReadyGuard
import com.bytedance.news.common.settings.api.SettingsData
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

class `FeedBizSettings$$ImplX` : FeedBizSettings {
    override fun getFeedBizModel(): FeedBizModel {
        ReadyGuard.ensureReady()
        throw java.lang.NullPointerException()
    }

    override fun getFeedLoadOptModel(): FeedLoadOptConfigModel {
        ReadyGuard.ensureReady()
        throw java.lang.NullPointerException()
    }

    override fun getFeedRefreshModel(): FeedRefreshConfig {
        ReadyGuard.ensureReady()
        throw java.lang.NullPointerException()
    }

    override fun updateSettings() {
        /*
        ************************所有需要丢弃内存缓存的节点**************************
         */
        for (l in noStickSettingsList) {
            // Only non-sticky keys are removed; sticky values must stay in memory once read.
            mCachedSettings.remove(l)
        }
    }

    override fun updateSettings(data: SettingsData?) {}

    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Lists only the A/B refresh key, matching the one getter without a sticky value.
     */
    private val noStickSettingsList: List<String> = Arrays.asList(
        "tt_feed_refresh_settings"
    )

    companion object {
        /**
         * 返回 tt_feed_refresh_settings 下需要缓存的子节点路径的哈希值
         */
        @JvmStatic
        fun needCacheNodes(root: String): List<Int> {
            // The two addAll calls with empty lists add nothing, so the result holds only the
            // hashes built below.
            val needCacheRoots: MutableList<Int> = ArrayList()
            needCacheRoots.addAll(ArrayList())
            needCacheRoots.addAll(ArrayList())
            var extraRoot: String
            var intArrayList: MutableList<Int>
            // Child paths join segments with '>'; for root "r" the paths hashed are
            // "r>tt_feed_refresh_settings>last_read_docker_tips" and
            // "r>tt_feed_refresh_settings>feed_top_header_tips", giving a two-element list in that
            // order.
            extraRoot = root + ">tt_feed_refresh_settings"
            intArrayList = ArrayList()
            intArrayList.add((extraRoot + ">last_read_docker_tips").hashCode())
            intArrayList.add((extraRoot + ">feed_top_header_tips").hashCode())
            needCacheRoots.addAll(intArrayList)
            return needCacheRoots
        }
    }

}
