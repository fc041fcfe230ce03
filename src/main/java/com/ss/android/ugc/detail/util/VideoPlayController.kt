/*
 * Stateless helpers that turn short-video detail events into messages. The events are dislike or
 * delete, load-more requests, data sync, scroll, exit and page additions. Most of them post holder
 * objects such as DetailDataHolder, DetailItemHolder, DetailSyncHolder or EmptyMarker on
 * BusProvider. Dislike/delete and profile load-more go through CallbackCenter instead, and exit
 * goes only to the passed ITiktokStateChangeListener. DetailMediaItem, DetailVideoInfo and
 * DetailAudioInfo fields act as carriers for values unrelated to their names, so receivers must
 * read them by the mapping each method sets. Nearly every method returns silently when its params
 * argument is null.
 */
package com.ss.android.ugc.detail.util

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel
import com.ss.android.action.impression.ImpressionSaveData
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.messagebus.BusProvider
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.video.PlayerManager
import app.topic.vote.TiktokImpressionEvent
import app.detail.config.EmptyMarker
import app.detail.control.DetailParams
import app.detail.util.LorveTraUtils
import app.feed.callback.CellRefreshListener
import com.bytedance.article.lite.plugin.smallvideo.ISmallVideoPluginService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.tiktok.base.model.UGCVideoEntity
import app.feed.tiktok.ShortVideoCallbackTypes
import app.detail.feed.holder.ImpressionSaveHolder
import app.preload.DetailFeedLoader
import app.settings.SmallVideoSettings
import detail.model.DetailDataHolder
import detail.model.DetailItemHolder
import detail.model.DetailSyncHolder
import d.c.d1.a.model.DetailAudioInfo
import d.c.d1.a.model.DetailMediaItem
import d.c.d1.a.model.DetailVideoInfo

object VideoPlayController {
    private const val TAG = "VideoPlayController"

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun onVideoDislikeOrDelete(
        detailParams: TikTokParams?,
        position: Int
    ) {
        if (detailParams == null) {
            return
        }
        var category: String? = ""
        var groupSource = 0
        // media wins over urlInfo: when both are set, only media supplies the category. With
        // neither, category stays "" and the second when sends nothing.
        when {
            detailParams.media != null -> {
                groupSource = detailParams.media!!.groupSource
                category = if (detailParams.media!!.logInfo != null) {
                    detailParams.media!!.logInfo!!.categoryName
                } else {
                    ""
                }
            }
            detailParams.urlInfo != null -> {
                groupSource = detailParams.urlInfo!!.groupSource
                category = detailParams.urlInfo!!.categoryName
            }
        }

        when {
            // In the media case, startTime holds the media's id and index holds the list position.
            // The urlInfo case puts detailParams.mediaId in startTime and leaves index unset.
            detailParams.media != null -> {
                CallbackCenter.notifyCallback(
                    ShortVideoCallbackTypes.typeDislikeOrDelete,
                    DetailVideoInfo().apply {
                        detailParams.mediaId
                        startTime = detailParams.media!!.id
                        index = position
                        title = category
                        enabled = detailParams.isOnHotsoonTab
                        subtitle = detailParams.subTabName
                    }
                )
            }
            detailParams.urlInfo != null -> {
                CallbackCenter.notifyCallback(
                    ShortVideoCallbackTypes.typeDislikeOrDelete,
                    DetailVideoInfo().apply {
                        detailParams.mediaId
                        startTime = detailParams.mediaId
                        title = category
                        enabled = detailParams.isOnHotsoonTab
                        subtitle = detailParams.subTabName
                    }
                )
            }
        }
    }

    /**
     * True only for detail types 7 and 8. onActionSync and onEnterEnd use it to hold back events
     * for those types.
     */
    private fun notTransforData(position: Long): Boolean {
        return position == 7L || position == 8L
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun sendBackUpdatedImageInfo(endTime: Long, imageInfo: String?) {
        // Null or empty imageInfo posts nothing. Otherwise a bare EmptyMarker is posted, carrying
        // neither argument.
        if (TextUtils.isEmpty(imageInfo)) {
            return
        }
        BusProvider.post(EmptyMarker())
    }

    @JvmStatic
    fun sendImpressionWithID(
        list: List<ImpressionSaveData>?,
        extval: String?,
        source: Long) {
        // Only the list travels with the event, wrapped in ImpressionSaveHolder. It may be null.
        BusProvider.post(TiktokImpressionEvent(ImpressionSaveHolder().apply {
            impressionItems = list
        }))
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun onAppInstall(context: Context?, position: Int, appName: String?) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun sendLoadMoreData(position: Long, medias: List<Media?>?) {
        BusProvider.post(EmptyMarker())
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmore(categoryName: String?, detailParams: TikTokParams?) {
        if (detailParams == null) {
            return
        }
        // coverUrl holds the urlInfo category name, or null without urlInfo. hasAudio holds the
        // hot-soon tab flag, title holds the category argument, author holds the sub-tab name and
        // isFollowed holds the ad flag.
        BusProvider.post(DetailDataHolder(DetailMediaItem().apply {
            coverUrl = detailParams.urlInfo?.categoryName
            hasAudio = detailParams.isOnHotsoonTab
            title = categoryName
            author = detailParams.subTabName
            isFollowed = detailParams.isDetailAd
        }))
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmoreForInterlocutionCollection(detailParams: TikTokParams?) {
        if (detailParams == null) {
            return
        }
        // page_create_time is read from the open URL as a long, with -1 when absent. For example,
        // "?page_create_time=42" gives publishTime 42. duration carries the detail type.
        val uri = Uri.parse(detailParams.openUrl)
        val publishTime = LorveTraUtils.getLongParamOrDefault(uri, "page_create_time", -1)
        BusProvider.post(
            DetailDataHolder(
                DetailMediaItem().apply {
                    this.publishTime = publishTime
                    duration = detailParams.detailType.toLong()
                }
            )
        )
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmoreForTikTokTopic(detailParams: TikTokParams?) {
        if (detailParams == null) {
            return
        }
        // Posts the same payload as loadmoreForInterlocutionCollection.
        val uri = Uri.parse(detailParams.openUrl)
        val publishTime = LorveTraUtils.getLongParamOrDefault(uri, "page_create_time", -1)
        BusProvider.post(
            DetailDataHolder(
                DetailMediaItem().apply {
                    this.publishTime = publishTime
                    duration = detailParams.detailType.toLong()
                }
            )
        )
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmoreForMusicCollection(detailParams: TikTokParams?) {
        if (detailParams == null) {
            return
        }
        // Posts the same payload as loadmoreForInterlocutionCollection.
        val uri = Uri.parse(detailParams.openUrl)
        val publishTime = LorveTraUtils.getLongParamOrDefault(uri, "page_create_time", -1)
        BusProvider.post(
            DetailDataHolder(
                DetailMediaItem().apply {
                    this.publishTime = publishTime
                    duration = detailParams.detailType.toLong()
                }
            )
        )
    }

    @JvmStatic
    fun loadmoreForMusicCollectionFlutter(dataLoader: DetailFeedLoader?, tiktokParams: TikTokParams?) {
        // Runs only when both tiktokParams and its urlInfo are set. It asks the plugin service for
        // 10 items, and nothing happens when the service is unavailable. Each page goes to
        // dataLoader.notifyResult, and pages are dropped when dataLoader is null.
        if (tiktokParams != null && tiktokParams.urlInfo != null) {
            val urlInfo: UrlInfo = tiktokParams.urlInfo

            val cellRefreshListener = Listener(ResultListener { list, hasMore -> dataLoader?.notifyResult(list, hasMore) })
            ServiceManager.getService(ISmallVideoPluginService::class.java)?.musicCollectionLoadData(urlInfo, 10, cellRefreshListener)
        }
    }

    /** A page of the music collection, handed on as UGCVideoEntity items. */
    fun interface ResultListener {
        fun onResult(list: List<UGCVideoEntity>?, hasMore: Boolean)
    }

    /** The refresh listener that the music collection's loader reports each page to. */
    class Listener(@JvmField val listener: ResultListener) : CellRefreshListener

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmoreForProfile(
        comefrom: String?,
        endTime: Long,
        position: Long,
        child: Long,
        detailParams: DetailParams?
    ) {
        if (detailParams == null) {
            return
        }
        // Sent through CallbackCenter rather than the bus. mediaId holds endTime, publishTime
        // holds child, coverUrl holds comefrom and hasAudio holds autoPlay. The "profileLoadmore"
        // title tags the request.
        CallbackCenter.notifyCallback(
            ShortVideoCallbackTypes.typeProfileLoadMore,
            DetailMediaItem().apply {
                mediaId = endTime
                publishTime = child
                coverUrl = comefrom
                hasAudio = detailParams.autoPlay
                title = "profileLoadmore"
                author = detailParams.source
            }
        )
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadoreForProfile(detailParams: TikTokParams?) {
        if (detailParams == null) {
            return
        }
        // Posts the same payload as loadmoreForInterlocutionCollection.
        val uri = Uri.parse(detailParams.openUrl)
        val publishTime = LorveTraUtils.getLongParamOrDefault(uri, "page_create_time", -1)
        BusProvider.post(
            DetailDataHolder(
                DetailMediaItem().apply {
                    this.publishTime = publishTime
                    duration = detailParams.detailType.toLong()
                }
            )
        )
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun loadmoreForFeedCard(
        detailParams: TikTokParams?,
        feed: Boolean
    ) {
        if (detailParams == null) {
            return
        }
        // Without urlInfo, the card request goes out with category "" and mediaId -1.
        var category: String? = ""
        var mediaId: Long = -1
        when {
            detailParams.urlInfo != null -> {
                category = detailParams.urlInfo.categoryName
                mediaId = detailParams.urlInfo.mediaID
            }
        }

        BusProvider.post(
            DetailDataHolder(
                DetailMediaItem().apply {
                    coverUrl = category
                    hasAudio = detailParams.isOnHotsoonTab
                    title = "cardLoadmore"
                    this.mediaId = mediaId
                    author = detailParams.subTabName
                }
            )
        )
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun onActionSync(shortVideoDataSyncModel: ShortVideoDataSyncModel?) {
        if (shortVideoDataSyncModel == null) {
            return
        }
        // Syncs for detail type 7 or 8 are dropped once curPosition is above 0. Detail type 7 at
        // position 0 is still posted, and any other type is posted at every position.
        if (notTransforData(shortVideoDataSyncModel.detailType)
                    && shortVideoDataSyncModel.curPosition > 0) {
            return
        }
        BusProvider.post(DetailSyncHolder(shortVideoDataSyncModel))
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun onEnterEnd(
        detailParams: TikTokParams?,
        position: Long,
        endTime: Int,
        comefrom: Boolean,
        from: Int,
        stateListener: ITiktokStateChangeListener?
    ) {
        // Posts nothing without urlInfo, and nothing for ads.
        if (detailParams == null || detailParams.urlInfo == null) {
            return
        }
        if (detailParams.isDetailAd) {
            return
        }
        // Returns for detail type 7 or 8 unless from is 0 and curIndex is at most 1. Type 8 with
        // from 0 and curIndex 1 passes; type 8 with from 2 returns; other types always pass.
        if (!(notTransforData(detailParams.detailType.toLong()).not()
                    || from == 0 && detailParams.curIndex <= 1)) {
            return
        }
        var userId: Long = 0
        if (detailParams.media != null) {
            userId = detailParams.media!!.userId
        }
        // mediaId holds position, type holds endTime and duration holds the detail type, and the
        // "doScroll" title tags the item. isDownloaded carries isCurrentLastRaw only when
        // decoupleStrategyLevel is 1; otherwise it keeps its default.
        val mediaItem = DetailMediaItem().apply {
            mediaId = position
            detailParams.urlInfo.enterFrom
            type = endTime
            coverUrl = detailParams.urlInfo.categoryName
            hasAudio = detailParams.isOnHotsoonTab
            title = "doScroll"
            duration = detailParams.detailType.toLong()
            author = detailParams.subTabName
            if (SmallVideoSettings.instance.decoupleStrategyLevel == 1) {
                isDownloaded = detailParams.isCurrentLastRaw
            }
        }
        // The same item is posted on the bus and then handed to the listener, if any.
        BusProvider.post(DetailItemHolder(mediaItem))
        stateListener?.onShortVideoScrolled(mediaItem)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun notifyUpperTikTokPageAdded() {
        BusProvider.post(EmptyMarker())
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun beforeActivityFinish(
        detailParams: TikTokParams?,
        stateListener: ITiktokStateChangeListener?
    ) {
        if (detailParams == null) {
            return
        }
        // The category name, or "" without urlInfo, also serves as the title.
        val category = if (detailParams.urlInfo != null) detailParams.urlInfo.categoryName else ""
        val title = category
        // durationMs carries the media id and endTime carries the detail type. This object reaches
        // only the listener, not the bus.
        val audioInfo = DetailAudioInfo().apply {
            durationMs = detailParams.mediaId
            endTime = detailParams.detailType.toLong()
            PlayerManager.inst().currentPosition
            this.title = title
            enabled = detailParams.isOnHotsoonTab
            subtitle = detailParams.subTabName
        }
        stateListener?.onExit(audioInfo)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @JvmStatic
    fun onMultiPageEnterEnd(endTime: Long, param1: Long, param2: Long, param3: Int) {
        // Only param1 equal to 1 posts an EmptyMarker; the other arguments play no part.
        if (param1 == 1L) {
            BusProvider.post(EmptyMarker())
        }
    }
}
