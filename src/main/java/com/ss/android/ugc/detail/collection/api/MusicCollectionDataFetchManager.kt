/*
 * Caches pages of music-collection video cells under a key made from the music id and the
 * page-creation time, and pulls more pages from the album video API when the cache is too short
 * and the server reported more. getData is the entry point: it either posts a slice of the cache
 * to the main thread, or calls queryDataFromNet, which appends the response, advances the cursor
 * maps and calls getData again. While any key is cached, the singleton listens on the message bus
 * and the user-action monitor, so sync events and follow changes patch cached items in place.
 * clear drops one key's state and stops listening once nothing is cached.
 */
package com.ss.android.ugc.detail.collection.api

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import detail.model.DetailSyncHolder
import app.feed.callback.CellLoadCallback
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.depend.ISmallVideoCommonService
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser
import com.ss.android.common.app.AbsApplication
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.ugc.detail.collection.model.VideoResponse
import com.ss.android.ugc.detail.detail.model.CellData
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Single shared instance, reached through the companion's instance.
 */
class MusicCollectionDataFetchManager private constructor() : ISpipeUserClient {
    /**
     * Page size sent with every request; the caller's count is not sent.
     */
    private val FETCH_COUNT = 10
    /**
     * Group id of the last cached cell per key, sent as the paging cursor; 0 before the first
     * page.
     */
    private val mLastGroupIdMap = HashMap<String, Long>()
    /**
     * Server has_more flag per key; a key with no entry is treated as having more.
     */
    private val mHasMoreMap = HashMap<String, Boolean>()
    /**
     * Running sum of the total_number values from responses per key, sent as the request offset.
     */
    private val mLastRequestOffsetMap = HashMap<String, Int>()
    /**
     * The network callback appends to these lists while the sync handlers iterate them;
     * CopyOnWriteArrayList iterators read a snapshot.
     */
    private val mDataMap = HashMap<String, CopyOnWriteArrayList<CellData>>()
    /**
     * Cached results are posted here with the interned key as token, so clear can cancel them.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        val ERR_ILLEGAL_ARGUMENT = -1
        val ERR_RESPONSE_ERROR = -2
        val ERR_API_FAILURE = -3
        val ERR_CHANNEL_ERROR = -4
        val instance: MusicCollectionDataFetchManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MusicCollectionDataFetchManager()
        }
    }


    /**
     * With a null callback the failure is dropped silently.
     */
    private fun notifyFail(callback: CellLoadCallback?, errorCode: Int, errorMsg: String, error: Throwable?) {
        if (callback != null) {
            callback?.onError(errorCode, errorMsg, error)
        }
    }


    // Copies interaction state of a synced video into the first cached item with the same group id.
    @Subscriber
    private fun onTiktokSyncData(event: DetailSyncHolder) {
        val model = event.model

        if (model != null) {
            // Scans every key's list, but the return below stops at the first match, so copies of
            // the video under other keys keep their old values.
            for (list in mDataMap.values) {
                for (data in list) {
                    // A cell without raw_data compares as group id 0.
                    if (data.raw_data?.group_id ?: 0L == model.videoID) {
                        // Each counter is copied only when both raw_data and its action object
                        // exist.
                        data.raw_data?.apply {
                            action?.apply {
                                user_digg = model.userDigg
                            }
                        }
                        data.raw_data?.apply {
                            action?.apply {
                                comment_count = model.commentCount
                            }
                        }
                        data.raw_data?.apply {
                            action?.apply {
                                play_count = model.playCount
                            }
                        }
                        data.raw_data?.apply {
                            action?.apply {
                                digg_count = model.diggCount
                            }
                        }
                        data.raw_data?.apply {
                            action?.apply {
                                user_repin = model.userRepin
                            }
                        }
                        return
                    }
                }
            }
        }
    }

    private fun queryDataFromNet(
        musicID: String, pageCreateTime: String, offset: Int, count: Int, resultCallback: CellLoadCallback?
    ) {
        // Plain concatenation, e.g. musicID "123" and pageCreateTime "456" give the key "123456".
        val requestDataKey = musicID + pageCreateTime
        // The first request for a key sends group id 0 and offset 0.
        val lastGroupId = mLastGroupIdMap[requestDataKey] ?: 0L
        val lastOffset = mLastRequestOffsetMap[requestDataKey] ?: 0
        val smallVideoCommonsService =
            ServiceManager.getService(ISmallVideoCommonService::class.java)
        val api = RetrofitUtils.createSsService(
            smallVideoCommonsService.getVideoConstantsPrefix(), ICollectionApi::class.java
        )

        val extraContent = JSONObject()
        // The common service fills in play-URL parameters, which travel as a JSON string.
        smallVideoCommonsService.appendPlayUrlParam(extraContent)

        // musicID.toLong() throws NumberFormatException for a non-numeric id, and nothing here
        // catches it, so it reaches getData's caller.
        val videoList = api.getAlbumVideoList(
            musicID.toLong(), lastGroupId, lastOffset, FETCH_COUNT, extraContent.toString(), 0L
        )

        videoList.enqueue(object : Callback<VideoResponse> {
            override fun onResponse(
                call: Call<VideoResponse>?, response: SsResponse<VideoResponse>?
            ) {
                val videoResponse: VideoResponse? = response?.body()

                // A missing response or body counts as status -1 and is reported as
                // ERR_RESPONSE_ERROR.
                val videoResponseStatusCode = videoResponse?.status_code ?: -1
                if (videoResponseStatusCode != 0) {
                    notifyFail(
                        resultCallback, ERR_RESPONSE_ERROR,
                        "VideoResponseError:" + (videoResponse?.status_code ?: -1),
                        IllegalStateException("VideoResponseError")
                    )
                    return
                }
                // Status 0 can only come from a non-null body, so the !! cannot fail here.
                videoResponse!!.let {
                    mHasMoreMap[requestDataKey] = videoResponse.isHas_more
                    val requestOffset = mLastRequestOffsetMap[requestDataKey] ?: 0
                    // The offset advances by total_number even when data is empty, e.g. 0 becomes
                    // 10 after a response whose total_number is 10.
                    mLastRequestOffsetMap[requestDataKey] = requestOffset + videoResponse.total_number
                    val data = videoResponse.data

                    // An empty page leaves the list and the cursor group id unchanged, but
                    // has-more and the offset above are already updated.
                    if (data != null && data.size > 0) {
                        var dataMutableList = mDataMap[requestDataKey]
                        if (dataMutableList == null) {
                            dataMutableList = CopyOnWriteArrayList()
                        }
                        dataMutableList.addAll(data)
                        mDataMap[requestDataKey] = dataMutableList
                        // The cursor becomes the group id of the newest appended cell, or keeps
                        // the old one if that cell has no raw_data.
                        mLastGroupIdMap[requestDataKey] =
                            dataMutableList[dataMutableList.size - 1].raw_data?.group_id
                                ?: lastGroupId
                    }
                    // Runs the original request again: it now serves a slice from the cache, or
                    // fetches the next page if the list is still short and the server reported
                    // more.
                    getData(musicID, pageCreateTime, offset, count, resultCallback)
                }
            }

            override fun onFailure(call: Call<VideoResponse>?, e: Throwable?) {
                notifyFail(
                    resultCallback, ERR_API_FAILURE,
                    "NetError", e
                )
            }

        })
    }

    /**
     * Registers this object so onUserActionDone receives follow and unfollow results.
     */
    private fun registerActionMonitor() {
        val ugcDepend = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        ugcDepend?.registerActionMonitor(AbsApplication.getAppContext(), this)
    }

    private fun unRegisterActionMonitor() {
        val ugcDepend = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        ugcDepend?.unRegisterActionMonitor(AbsApplication.getAppContext(), this)
    }

    /**
     * An empty id or time is ignored, so no state is removed.
     */
    fun clear(musicID: String, pageCreateTime: String) {
        if (TextUtils.isEmpty(musicID) || TextUtils.isEmpty(pageCreateTime)) {
            return
        }

        val requestDataKey = musicID + pageCreateTime
        mLastGroupIdMap.remove(requestDataKey)
        mHasMoreMap.remove(requestDataKey)
        mLastRequestOffsetMap.remove(requestDataKey)
        mDataMap.remove(requestDataKey)

        // Listeners are removed only after the last key is gone, because other keys still need
        // their items patched.
        if (mDataMap.isEmpty()) {
            unRegisterActionMonitor()
            BusProvider.unregister(this)
        }
        // Drops only the pending success posts queued for this key.
        mHandler.removeCallbacksAndMessages(requestDataKey.intern())
    }

    /**
     * Serves offset..offset+count from the cache, fetching pages first when needed; results arrive
     * through resultCallback on the main thread.
     */
    fun getData(
        musicID: String, pageCreateTime: String, offset: Int, count: Int, resultCallback: CellLoadCallback?
    ) {
        // A null callback also goes through notifyFail, which does nothing in that case.
        if (resultCallback == null || TextUtils.isEmpty(musicID)) {
            notifyFail(
                resultCallback, ERR_ILLEGAL_ARGUMENT, "ArgumentError",
                IllegalArgumentException("argument can't be null")
            )
            return
        }

        // An empty cache means no listeners are registered yet, so the first request adds them.
        if (mDataMap.isEmpty()) {
            registerActionMonitor()
            BusProvider.register(this@MusicCollectionDataFetchManager)
        }

        val requestDataKey = musicID + pageCreateTime
        val dataList = mDataMap.get(requestDataKey)
        val hasMore = mHasMoreMap[requestDataKey] ?: true
        // Example: with offset 10, count 10 and 15 cached items, a fetch is made while has-more is
        // true; once it is false, items 10..14 are served.
        if ((dataList == null || dataList.size < offset + count) && hasMore) {
            queryDataFromNet(musicID, pageCreateTime, offset, count, resultCallback)
        } else {
            // An offset at or past the end yields an empty list, e.g. offset 15 with 15 cached
            // items; hasMore is still passed on.
            if (offset > (dataList?.size ?: 0) - 1) {
                // Posting at the current uptime delivers the result asynchronously, and the
                // interned token matches the identity check in clear's removeCallbacksAndMessages.
                mHandler.postAtTime({
                    resultCallback?.onSuccess(ArrayList<CellData>(), hasMore)
                }, requestDataKey.intern(), SystemClock.uptimeMillis())
                return
            }
            val list = ArrayList<CellData>()
            dataList?.apply {
                list.addAll(dataList.subList(offset, Math.min(count + offset, dataList.size)))
            }
            mHandler.postAtTime({
                resultCallback?.onSuccess(list, hasMore)
            }, requestDataKey.intern(), SystemClock.uptimeMillis())
        }
    }

    /**
     * Reads the cache synchronously and never fetches; an unknown or empty key gives an empty
     * list, and subList requires offset to be no larger than the cached size.
     */
    fun getLocalData(
        musicID: String,
        pageCreateTime: String,
        offset: Int,
        count: Int
    ): List<CellData> {
        val resultList = ArrayList<CellData>()
        if (TextUtils.isEmpty(musicID)) {
            return resultList
        } else {
            val requestDataKey = musicID + pageCreateTime
            val dataList = mDataMap[requestDataKey]
            dataList?.let {
                if (dataList.isNotEmpty()) {
                    resultList.addAll(
                        dataList.subList(
                            offset,
                            Math.min(count + offset, dataList.size)
                        )
                    )
                }
            }
            return resultList
        }
    }

    /**
     * Sets is_following on every cached cell by this user across all keys; the error and action
     * codes are not checked.
     */
    override fun onUserActionDone(error: Int, action: Int, user: BaseUser?) {
        if (user == null) return
        for (list in mDataMap.values) {
            for (data in list) {
                // A cell missing user info counts as user id 0.
                val userId = data.raw_data?.user?.info?.user_id ?: 0L
                if (userId == user.mUserId) {
                    data.raw_data?.user?.relation?.apply {
                        is_following = if (user.isFollowing) 1 else 0
                    }
                }
            }
        }
    }

    /**
     * Returns null for null input and skips cells without raw_data; each entity takes the cell's
     * raw_data and log_pb references.
     */
    fun transferDataToVideoEntity(dataList: List<CellData>?): ArrayList<UGCVideoEntity>? {
        if (dataList == null) {
            return null
        }

        val list = ArrayList<UGCVideoEntity>()
        for (data in dataList) {
            if (data.raw_data == null) {
                continue
            }

            val entity = UGCVideoEntity(data.raw_data.group_id)
            entity.raw_data = data.raw_data
            entity.log_pb = data.log_pb
            list.add(entity)
        }
        return list
    }

    /**
     * Same conversion, but each entity is serialized with JSONConverter, and null input gives an
     * empty list rather than null.
     */
    fun transferDataToVideoEntityStr(dataList: List<CellData>?): ArrayList<String> {
        val list = ArrayList<String>()
        if (dataList != null) {
            for (data in dataList) {
                if (data.raw_data == null) {
                    continue
                }

                val entity = UGCVideoEntity(data.raw_data.group_id)
                entity.raw_data = data.raw_data
                entity.log_pb = data.log_pb
                list.add(JSONConverter.toJson(entity))
            }
        }
        return list
    }

    /**
     * Loaded-user notifications need no handling here.
     */
    override fun onUserLoaded(error: Int, user: BaseUser) {
    }
}
