/*
 * Exposes settings queries to the small-video code as a service interface, with two writers:
 * setHasInsertTopNews, which pairs with hasInsertTopNews, and setMusicCollectionStyle.
 */
package com.bytedance.smallvideo.depend

import android.content.Context

import com.bytedance.news.common.service.manager.IService

import app.deeplink.TabPreFetchSettings

interface ISmallVideoSettingsDepend : IService {
    fun isImmerseSmallVideoCategory(): Boolean
    fun preloadEnableByNetwork(): Boolean
    fun tiktokPreloadBufferingPercent(): Int
    fun tiktokPreloadSize(): Int
    fun isProfileDynamic(): Boolean
    fun hasInsertTopNews(): Boolean
    fun setHasInsertTopNews(value: Boolean)
    fun isTop2InsertNews(): Boolean
    fun canShowBuryBtn(): Boolean
    fun getFeedPoolType(): Int
    fun enableSwipeGuide(): Boolean
    fun getShowSwipeGuideIndex(): Int
    fun getTikTokMainTabConfig(): TabPreFetchSettings
    fun getSingleDislikeEventOptimization(): Boolean
    fun getSettleDuration(): Int
    /**
     * context and json are nullable, so implementations must accept a call with neither; style and
     * configKey are required.
     */
    fun setMusicCollectionStyle(style: Int, configKey: String, context: Context?, json: String?)
    fun getTiktokImageMemoryOptimization(): Boolean
    fun enablePerfOpt(): Boolean
}
