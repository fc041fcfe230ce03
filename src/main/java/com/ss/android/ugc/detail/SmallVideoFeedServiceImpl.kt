/*
 * Implements the small-video feed service by reading flags and config from SmallVideoSettings,
 * keeping per-category top item ids in LocalSettings2 preferences, and handing preload and
 * feed-clearing work to PreloadManager and FeedDataManager. setLastTopItems, getLastTopItems and
 * clearLastTopItems share one key: the prefix plus the category name, or an empty string when the
 * name is null. They store the ids as one comma-joined string. preloadFirstFourVideos and
 * preloadFirstTwoVideos call startDataLoaderOnce before queuing any preload.
 * enablePreLoadVideoListState is read from config once and then cached in SmallVideoSettings.
 */
package com.ss.android.ugc.detail

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.Pair

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.action.impression.ImpressionSaveData
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.feed.FeedDataManager

import app.ugc.video.components.tiktok.config.PreLinkSettingsManager
import app.detail.model.DislikeInfo
import app.detail.model.LayoutConfig
import app.detail.net.RecordHandler
import app.detail.util.ThreadPriorityController
import app.preload.PreloadManager
import app.preload.UgcEntityTask
import app.settings.LocalSettings2
import app.ugc.video.components.tiktok.settings.SmallVideoSettings

import java.util.Collections

import org.json.JSONObject

class SmallVideoFeedServiceImpl : ISmallVideoFeedService {
    
    override fun isShowTopic(): Boolean {
        return SmallVideoSettings.isTopicShown
    }

    override fun isSearchBarShow(): Boolean {
        return SmallVideoSettings.isSearchBarShown
    }

    override fun getVerticalCategoryName(): List<String>? {
        return SmallVideoSettings.tiktokAppSettings.getDemandConfig().verticalCategoryName
    }

    /**
     * Joins ids with commas, so [5, 12, 7] is stored as "5,12,7" with no trailing separator. An
     * empty list stores "", which getLastTopItems reads back as an empty list. Nothing is written
     * when prefs is null.
     */
    override fun setLastTopItems(newTopIds: List<Long>, categoryName: String?) {
        val category = categoryName ?: ""
        val builder = StringBuilder()
        for (id in newTopIds) {
            if (builder.length > 0) {
                builder.append(",")
            }
            builder.append(id)
        }
        val key = LocalSettings2.lastTopItemsKeyPrefix + category
        val value = builder.toString()
        val prefs = LocalSettings2.InstanceHolder.instance.prefs
        if (prefs != null) {
            val editor = prefs.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }
    
    /**
     * Parses the stored string back into ids; "5,x,7" gives [5, 7] because non-numeric entries are
     * dropped. With null prefs or an empty value, it returns Collections.emptyList(). That list
     * rejects additions despite the MutableList return type.
     */
    override fun getLastTopItems(categoryName: String?): MutableList<Long> {
        val key = LocalSettings2.lastTopItemsKeyPrefix + (categoryName ?: "")
        val prefs = LocalSettings2.InstanceHolder.instance.prefs
        var value: String? = ""
        if (prefs != null) {
            value = prefs.getString(key, "")
        }
        val list: MutableList<Long>
        if (TextUtils.isEmpty(value)) {
            list = Collections.emptyList()
        } else {
            list = ArrayList()
            // value is non-empty at this point, because TextUtils.isEmpty returned false above.
            for (item in value!!.split(",")) {
                try {
                    list.add(item.toLong())
                } catch (e: NumberFormatException) {
                    // entries that are not numbers are skipped
                }
            }
        }
        return list
    }

    /**
     * Writes an empty string instead of removing the key; getLastTopItems returns an empty list in
     * either case.
     */
    override fun clearLastTopItems(categoryName: String?) {
        val key = LocalSettings2.lastTopItemsKeyPrefix + (categoryName ?: "")
        val prefs = LocalSettings2.InstanceHolder.instance.prefs
        if (prefs != null) {
            val editor = prefs.edit()
            editor.putString(key, "")
            editor.apply()
        }
    }

    override fun moniterThreadPriority(monitor: Boolean) {
        ThreadPriorityController.monitorThreadPriority(monitor)
    }

    /**
     * Two layouts, each given as a resource id paired with its name as a string.
     */
    override fun getPreloadLayoutList(): MutableList<Pair<Int, String>> {
        return mutableListOf(
            Pair(R.layout.smallvideo_fragment, "smallvideo_fragment"),
            Pair(R.layout.smallvideo_fragment_detail_strong_comment, "smallvideo_fragment_detail_strong_comment")
        )
    }

    override fun getFeedCardEnterType(): Int {
        return SmallVideoSettings.tiktokAppSettings.getDemandConfig().feedCardEnterType
    }

    override fun isEnablePreLoadVideoList(): Boolean {
        // the setting is read once and cached; -1 means not read yet
        if (SmallVideoSettings.enablePreLoadVideoListState == -1) {
            SmallVideoSettings.enablePreLoadVideoListState =
                SmallVideoSettings.tiktokAppSettings.getDemandConfig().preLoadCardVideoList
        }
        // Only a config value of exactly 1 turns this on. While the cached state is anything other
        // than -1, the config is not read again.
        return SmallVideoSettings.enablePreLoadVideoListState == 1
    }

    override fun getVerticalCategoryLoadmoreTactics(): Int {
        return SmallVideoSettings.tiktokAppSettings.getDemandConfig().verticalCategoryLoadmoreTactics
    }

    /**
     * With isPreLinkOnMainThread set, a call from the main looper pre-links at once, and a call
     * from any other thread posts an UgcEntityTask to PreloadManager.mainHandler. With it unset,
     * the pre-link runs on the calling thread.
     */
    override fun preLinkVideo(data: UGCVideoEntity?) {
        if (SmallVideoSettings.isPreLinkOnMainThread) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                PreloadManager.preLinkUgcVideo(data)
            } else {
                PreloadManager.mainHandler.post(UgcEntityTask(data))
            }
        } else {
            PreloadManager.preLinkUgcVideo(data)
        }
    }

    override fun preloadByUgcVideo(ugcVideo: UGCVideoEntity?, type: Int) {
        PreloadManager.preloadByUgcEntityOnMainThread(ugcVideo, type)
    }

    /**
     * Looks up a per-category LayoutConfig in the JSON from getCategoryLayoutControl.
     * ugc_video_activity always gets null. local_hotsoon_video reads the hotsoon_video entry, and
     * any other category reads the entry with its own name. Malformed JSON returns null, and a
     * missing entry passes null to LayoutConfig.fromJson.
     */
    override fun getCategoryLayoutControl(categoryName: String?): LayoutConfig? {
        val category = categoryName ?: ""
        if ("ugc_video_activity" != category) {
            val categoryLayoutControl = SmallVideoSettings.tiktokAppSettings.getCategoryLayoutControl()
            if (categoryLayoutControl != null) {
                try {
                    val json = JSONObject(categoryLayoutControl)
                    return if ("local_hotsoon_video" == category) {
                        LayoutConfig.fromJson(json.optJSONObject("hotsoon_video"))
                    } else {
                        LayoutConfig.fromJson(json.optJSONObject(category))
                    }
                } catch (e: Exception) {
                    // malformed config falls through to null
                }
            }
        }
        return null
    }

    override fun setIsTiktokPublishedFromTop(flag: Boolean) {
        SmallVideoSettings.tiktokLocalSettings.setIsTiktokPublishedFromTop(flag)
    }

    override fun saveLocalCardImpression(list: List<ImpressionSaveData>) {
        TikTokUtils.saveLocalCardImpression(list)
    }

    /**
     * Returns at once unless detail preload is enabled. For a non-empty list, it stops type-2
     * preloads first and then preloads with type 2.
     */
    override fun preloadFirstFourVideos(data: List<CellRef>?) {
        if (!PreloadManager.isDetailPreloadEnabled()) {
            return
        }
        PreloadManager.startDataLoaderOnce()
        if (data != null && data.size > 0) {
            PreloadManager.stopAllPreload(2)
            val size = data.size
            for (i in 0 until size) {
                val ref = data[i]
                // Cells that are not UGCVideoCell still use up one of the four slots. If two of
                // the first four cells are videos, only those two are preloaded.
                if (ref is UGCVideoCell) {
                    PreloadManager.preloadByUgcEntityOnMainThread(ref.ugcVideoEntity, 2)
                }
                // Returning at index 3 stops the loop after cells 0 to 3; a ten-cell list never
                // reaches cell 4.
                if (i == 3) {
                    return
                }
            }
        }
    }

    /**
     * Unlike preloadFirstFourVideos, this skips the isDetailPreloadEnabled check and stops no
     * earlier preloads. It preloads entries 0 and 1 with type 3 only when the list holds at least
     * two entries, so a one-item list preloads nothing.
     */
    override fun preloadFirstTwoVideos(data: List<UGCVideoEntity>?) {
        PreloadManager.startDataLoaderOnce()
        if (data != null && data.size >= 2) {
            for (i in 0..1) {
                PreloadManager.preloadByUgcEntityOnMainThread(data[i], 3)
            }
        }
    }

    override fun feedDataManagerClear() {
        FeedDataManager.inst().clear(5)
    }

    /**
     * Differs from feedDataManagerClear only in the argument passed to clear.
     */
    override fun clearImmerseCategoryFeedData() {
        FeedDataManager.inst().clear(33)
    }

    override fun getTiktokNoDecoupleCount(): Int {
        return SmallVideoSettings.noDecoupleCount
    }

    override fun getTiktokDecoupleStrategy(): Int {
        return SmallVideoSettings.decoupleStrategyLevel
    }

    override fun stopAllPreLoadTask(type: Int) {
        PreloadManager.stopAllPreload(type)
    }

    /**
     * Builds a non-ad DislikeInfo with empty logExtra and extra and records the card under
     * "feed_video". DislikeCallback ignores both outcomes, so this method reports no result.
     */
    override fun sendFeedDislikeVideo(cardID: Long, context: Context?) {
        val builder = DislikeInfo.Builder()
        builder.isAd = false
        builder.logExtra = ""
        builder.extra = ""
        val info = DislikeInfo(builder)
        RecordHandler(DislikeCallback()).recordItem(cardID, "feed_video", info)
    }

    override fun isDislikeNewConfig(): Boolean {
        // Returns true only when the config value is exactly 1.
        return SmallVideoSettings.tiktokAppSettings.getDemandConfig().isNewDislikeDialogue == 1
    }

    override fun getFeedCarEnterCachedCount(): Int {
        return SmallVideoSettings.tiktokAppSettings.getDemandConfig().feedCarEnterCachedCount
    }

    override fun isFeedPreLinkEnable(): Boolean {
        val config = PreLinkSettingsManager.Holder.instance
        // Both conditions must hold: pre-link is enabled and preLinkMode equals 1. Any other mode
        // returns false.
        return config.settings.isPreLinkEnable && config.settings.preLinkMode == 1
    }

    override fun addNativePlayPath(videoCache: TiktokVideoCache?) {
        // A null videoCache passes null for both the item id and the cache.
        DetailManager.inst().addNativePlayPath(videoCache?.itemId, videoCache)
    }

    override fun sendLocationToShortVideoDetail(imageInfo: String?) {
        TikTokUtils.sendLocationToShortVideoDetail(imageInfo)
    }

    override fun isTiktokPartyHashTagEnable(): Boolean {
        return SmallVideoSettings.isPartyConfigShown
    }

    override fun checkStartDataLoader() {
        // This is the same start call that both preload-list methods make before queuing work.
        PreloadManager.startDataLoaderOnce()
    }

    override fun isFeedPreloadOpen(): Boolean {
        return PreloadManager.isDetailPreloadEnabled()
    }

    override fun isCardPreloadOpen(): Boolean {
        return PreloadManager.isCardPreloadOpen()
    }
}
