/*
 * Declares the feed-side contract for small video lists. It covers feature switches read as
 * Boolean or Int values, preloading and pre-linking of videos, per-category bookkeeping of top
 * item ids, saving of card impressions and clearing of cached feed data. Nearly every input is
 * nullable, so implementations must accept null lists, entities and category names.
 */
package com.bytedance.smallvideo.api

import android.content.Context
import android.util.Pair

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.action.impression.ImpressionSaveData

import app.detail.model.LayoutConfig

interface ISmallVideoFeedService : IService {
    fun isSearchBarShow(): Boolean
    fun isShowTopic(): Boolean
    fun isDislikeNewConfig(): Boolean
    fun stopAllPreLoadTask(type: Int)
    fun getTiktokDecoupleStrategy(): Int
    fun addNativePlayPath(videoCache: TiktokVideoCache?)
    fun getTiktokNoDecoupleCount(): Int
    /**
     * Returns a non-null list of Long ids, even for a null category. setLastTopItems and
     * clearLastTopItems take the same nullable category key, so all three act on the same
     * per-category data.
     */
    fun getLastTopItems(categoryName: String?): List<Long>
    fun setLastTopItems(newTopIds: List<Long>, categoryName: String?)
    fun setIsTiktokPublishedFromTop(flag: Boolean)
    fun clearLastTopItems(categoryName: String?)
    fun getFeedCardEnterType(): Int
    fun getFeedCarEnterCachedCount(): Int
    fun getVerticalCategoryName(): List<String>?
    fun getVerticalCategoryLoadmoreTactics(): Int
    fun preLinkVideo(data: UGCVideoEntity?)
    fun isTiktokPartyHashTagEnable(): Boolean
    fun isEnablePreLoadVideoList(): Boolean
    fun saveLocalCardImpression(impressionSaveDataList: List<ImpressionSaveData>)
    fun clearImmerseCategoryFeedData()
    fun isFeedPreLinkEnable(): Boolean
    fun sendFeedDislikeVideo(cardID: Long, context: Context?)
    fun getCategoryLayoutControl(categoryName: String?): LayoutConfig?
    fun moniterThreadPriority(monitor: Boolean)
    /**
     * Uses android.util.Pair rather than the kotlin.Pair imported elsewhere in this package, so
     * implementations must build android.util.Pair values.
     */
    fun getPreloadLayoutList(): List<Pair<Int, String>>
    fun preloadFirstFourVideos(data: List<CellRef>?)
    fun preloadFirstTwoVideos(data: List<UGCVideoEntity>?)
    fun preloadByUgcVideo(ugcVideo: UGCVideoEntity?, type: Int)
    fun checkStartDataLoader()
    fun isFeedPreloadOpen(): Boolean
    fun feedDataManagerClear()
    fun isCardPreloadOpen(): Boolean
    fun sendLocationToShortVideoDetail(imageInfo: String?)
}
