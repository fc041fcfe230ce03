/*
 * Answers the small-video settings questions mostly with constants. getTikTokMainTabConfig is the
 * one method that reads outside state, taking tikTokMainTabConfig from SmallVideoSettings.instance
 * on each call. setHasInsertTopNews and setMusicCollectionStyle store nothing, so hasInsertTopNews
 * still answers true after being set to false.
 */
package com.tt.videolib.impl

import android.content.Context

import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend

import app.settings.SmallVideoSettings
import app.deeplink.TabPreFetchSettings

class SmallVideoSettingsDepend: ISmallVideoSettingsDepend {

    override fun getTikTokMainTabConfig(): TabPreFetchSettings {
        // Not cached here; each call goes through SmallVideoSettings.instance again.
        return SmallVideoSettings.instance.tikTokMainTabConfig
    }


    override fun isProfileDynamic(): Boolean {
        return true
    }

    override fun hasInsertTopNews(): Boolean {
        return true
    }

    /**
     * The value is dropped, so a read back from hasInsertTopNews does not reflect it.
     */
    override fun setHasInsertTopNews(value: Boolean) {}

    override fun isTop2InsertNews(): Boolean {
        return false
    }

    override fun isImmerseSmallVideoCategory(): Boolean {
        return false
    }

    override fun getFeedPoolType(): Int = 0

    override fun canShowBuryBtn(): Boolean = true

    override fun getSingleDislikeEventOptimization(): Boolean = true

    override fun getTiktokImageMemoryOptimization(): Boolean =true

    override fun enableSwipeGuide(): Boolean = false

    /**
     * A swipe-guide index of 0, which has no effect while enableSwipeGuide answers false.
     */
    override fun getShowSwipeGuideIndex(): Int = 0

    override fun setMusicCollectionStyle(style: Int, configKey: String, context: Context?, json: String?) { }

    override fun preloadEnableByNetwork(): Boolean= true

    override fun tiktokPreloadSize(): Int = 800

    override fun enablePerfOpt(): Boolean = true

    override fun getSettleDuration(): Int = 0

    override fun tiktokPreloadBufferingPercent(): Int = 0
}
