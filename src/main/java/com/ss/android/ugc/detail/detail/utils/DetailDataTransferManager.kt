/*
 * Turns incoming video data into Media objects wrapped in FeedItems, sets them as the params'
 * rawItems, and registers the same list with FeedDataManager by calling addFeedItemAndExtra and
 * then storeToMap under the detailType. Input comes either as JSON strings, each parsed by
 * processUGCVideoEntity, or as entities that are already parsed. Entries that lack a user id or
 * group id are still kept, but they are collected and reported once per batch. The class also
 * merges a mutable-field JSON into an existing media, and it is reached as one instance through
 * inst().
 */
package com.ss.android.ugc.detail.detail.utils

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import app.detail.feed.holder.FeedItemHolder
import app.settings.SmallVideoSettings
import app.detail.control.DetailParams
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.TTCoverInfo
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.feed.FeedDataManager
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.android.ugc.detail.util.FrescoHelper
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DetailDataTransferManager {

    /**
     * The holder is initialized on first access, so the instance is created by the first inst()
     * call, and JVM class initialization runs that creation once.
     */
    object InstanceHolder {
        @SuppressLint("CI_ByteDanceKotlinRules_Static_Names")
        val instance = DetailDataTransferManager()
    }

    companion object {
        private val TAG = DetailDataTransferManager::class.java.name

        fun inst(): DetailDataTransferManager {
            return InstanceHolder.instance
        }
    }

    /**
     * The ?. chain hands null to FrescoHelper.preloadImage when the media or its video model is
     * missing.
     */
    private fun preLoadCover(media: Media?) {
        val videoModel = media?.videoModel
        val smartCoverModel = videoModel?.smartCoverModel
        FrescoHelper.preloadImage(smartCoverModel)
    }

    /**
     * Parses one video string and appends at most one FeedItem to feedItems and at most one
     * diagnostic string to monitorItems; when neither parse gives an object, it returns having
     * added nothing.
     */
    fun processUGCVideoEntity(
        feedItems: ArrayList<FeedItem>,
        monitorItems: JSONArray,
        videoStr: String,
        detailParams: TikTokParams,
        shortVideoStr: String
    ) {
        var ugcVideoEntity =
            JSONConverter.fromJson(videoStr, UGCVideoEntity::class.java)
        // raw_data 为空时按 UGCVideo 结构重新解析
        if (ugcVideoEntity?.raw_data == null) {
            // This branch also covers a first parse that returned null, and it is the only early
            // return.
            val ugcVideo =
                JSONConverter.fromJson(
                    videoStr,
                    UGCVideoEntity.UGCVideo::class.java
                ) ?: return
            // Wraps the parsed video as raw_data, so the code below can read raw_data without a
            // null check.
            ugcVideoEntity = UGCVideoEntity(ugcVideo.group_id)
            ugcVideoEntity.raw_data = ugcVideo
            val user = ugcVideo.user
            // uid is 0 when the user or its info is missing. Example: group_id 123 with no user
            // gives uid 0, so "group_id=123, group_source=..., user_id=0" is recorded, and the
            // item is still added below.
            val uid = if (user != null && user.info != null) user.info.user_id else 0L
            if (uid <= 0 || ugcVideo.group_id <= 0) {
                monitorItems.put(
                    StringBuilder("group_id=")
                        .append(ugcVideo.group_id).append(", group_source=")
                        .append(ugcVideo.group_source).append(", user_id=")
                        .append(uid)
                        .toString()
                )
            }
        }
        val media = Media()
        media.transfer(ugcVideoEntity)
        media.transferShortVideoInfo(shortVideoStr)
        media.setIsFromMidVideoCell(detailParams)
        media.solbeRiaInfo?.setFirstItemDetailParam(detailParams)
        // An empty or null detail_schema yields a null Uri, and info may then be null, hence
        // info?.logPb below.
        val schema = if (!TextUtils.isEmpty(ugcVideoEntity.raw_data.detail_schema)
        ) Uri.parse(ugcVideoEntity.raw_data.detail_schema)
        else null
        val info =
            DetailSchemaTransferUtil.getUrlInfo(
                schema
            )
        media.logInfo = info
        // A log_pb already set by transfer is kept; the schema value only fills it in when it is
        // missing.
        if (media.log_pb == null) {
            media.log_pb = info?.logPb
        }
        media.buildUGCInfo(1073741824)
        media.buildFollowInfo(1073741824)

        val feedItem = FeedItem()
        feedItem.type = 3
        feedItem.`object` = media
        feedItems.add(feedItem)
    }

    /**
     * 将 UGCVideoEntity 列表转换为 FeedItem 并存入 FeedDataManager
     *
     * @param tikTokParams 用来找到缓存
     */
    fun storeToMap(tikTokParams: TikTokParams, ugcVideoEntityList: List<UGCVideoEntity>) {
        // Builds Media the same way as processUGCVideoEntity, but without short-video info, the
        // mid-video flag, the first-item param or id monitoring. It always preloads the first
        // cover and always passes true where transferUGCVideoEntity passes cleanOld.
        val feedItemHolder = FeedItemHolder()
        val feedItems = ArrayList<FeedItem>()
        for (ugcVideoEntity in ugcVideoEntityList) {
            val media_ = Media()
            media_.transfer(ugcVideoEntity)
            val schema: Uri? = if (!TextUtils.isEmpty(ugcVideoEntity.raw_data.detail_schema)
            ) Uri.parse(ugcVideoEntity.raw_data.detail_schema)
            else null
            val info = DetailSchemaTransferUtil.getUrlInfo(schema)
            media_.logInfo = info
            if (media_.log_pb == null) {
                media_.log_pb = info?.logPb
            }
            media_.buildUGCInfo(1073741824)
            media_.buildFollowInfo(1073741824)
            val feedItem = FeedItem()
            feedItem.type = 3
            feedItem.`object` = media_
            feedItems.add(feedItem)
        }
        feedItemHolder.feedItems = feedItems
        tikTokParams.rawItems = feedItems
        // 提前加载上封面图
        val firstFeedItem = feedItems.firstOrNull()
        // For an empty list, firstOrNull gives null, which reaches preLoadCover as a null media.
        preLoadCover(firstFeedItem?.`object` as? Media)
        val detailType = tikTokParams.detailType
        // addFeedItemAndExtra runs before storeToMap, and both get the same detailType and list.
        FeedDataManager.inst()
            .addFeedItemAndExtra(detailType, feedItemHolder, true)
        FeedDataManager.inst()
            .storeToMap(detailType, feedItemHolder.feedItems, true)
    }

    /**
     * 解析封面信息，并保存到本地设置
     */
    fun transferCoverInfo(imageJsonStr: String): TTCoverInfo {
        // The raw string is saved to local settings whether or not parsing produced an object, and
        // the parse result is returned as is.
        val ttCoverImageInfo =
            JSONConverter.fromJson(imageJsonStr, TTCoverInfo::class.java)
        SmallVideoSettings.tiktokLocalSetting
            .setShortVideoTtCoverInfo(imageJsonStr)
        return ttCoverImageInfo
    }

    /**
     * 处理变化域
     *
     * 参见实例 { "group_id": 1634346131221631, "user_digg":
     * 0, "user_bury": 0, "user_repin": 0, "is_following": 0 }
     */
    fun transferMutableField(detailType: Int, mDetailParams: DetailParams) {
        val mutableField = DetailHelper.getMutableField()
        // A null or empty mutable field skips every update.
        if (!StringUtils.isEmpty(mutableField)) {
            val mutableFieldJson: JSONObject
            try {
                mutableFieldJson = JSONObject(mutableField)
                // A group_id that is present but differs from the page's skips every update, while
                // a missing group_id lets all present keys apply. Example: group_id 5 in the JSON
                // against a groupId of 7 returns with no change.
                if (mutableFieldJson.has("group_id")
                    && mutableFieldJson.optLong("group_id") != mDetailParams.groupId
                ) {
                    return
                }
                // Each key is applied only when present, and each setter is skipped through ?.
                // when media is null.
                if (mutableFieldJson.has("user_digg")) {
                    mDetailParams.media?.setUserDigg(
                        mutableFieldJson.optInt("user_digg")
                    )
                }
                if (mutableFieldJson.has("user_bury")) {
                    mDetailParams.media?.setUserBury(
                        mutableFieldJson.optInt("user_bury")
                    )
                }
                if (mutableFieldJson.has("is_following")) {
                    mDetailParams.media?.setUserIsFollowing(
                        mutableFieldJson.optInt("is_following")
                    )
                }
                if (mutableFieldJson.has("digg_count")
                    && mDetailParams.media?.itemStats != null
                ) {
                    val diggCount = mutableFieldJson.optInt("digg_count")
                    val itemStats = mDetailParams.media?.itemStats
                    // A drop of more than one is ignored: with a current count of 10, a new 9
                    // gives 9; a new 8 gives a difference of -2, below -1, so 10 stays; a new 15
                    // gives 15.
                    if (itemStats != null) {
                        // 新值比当前值小 1 以上时保留当前值
                        itemStats.diggCount =
                            if (diggCount - itemStats.diggCount < -1) itemStats.diggCount else diggCount
                    }
                }
                // User favorite the item or not
                if (mutableFieldJson.has("user_repin")) {
                    mDetailParams.media?.setUserRepin(
                        mutableFieldJson.optLong("user_repin")
                    )
                }
            } catch (e: JSONException) {
                // Only the JSONObject constructor throws inside this try, so a parse failure
                // applies no field; the error is logged and not rethrown.
                ServiceManager.getService(ITLogService::class.java).d(TAG, "parse mutable field error")
            }
        }
    }

    /**
     * 外界实体类数据解析变换域进入自己定制化的数据域过渡
     *
     * @param ttVideos     外界的数据源
     */
    @Throws(JSONException::class)
    @JvmOverloads
    fun transferUGCVideoEntity(
        ttVideos: ArrayList<String>,
        mDetailParams: TikTokParams,
        cleanOld: Boolean,
        isNeedPreLoadCover: Boolean = false,
        ttShortVideos: ArrayList<String?>? =
            null
    ) {
        // @JvmOverloads gives Java callers overloads that leave out the two trailing parameters.
        val feedItemHolder = FeedItemHolder()
        val feedItems = ArrayList<FeedItem>()
        val array = JSONArray()
        val ttVideosSize = ttVideos.size
        for (i in 0 until ttVideosSize) {
            val videoStr = ttVideos[i]
            // ttShortVideos may be null, shorter than ttVideos, or hold null entries, and each
            // such position gets an empty string. Example: 3 videos with 2 short entries gives the
            // third video an empty string.
            val shortVideoStr = if ((ttShortVideos?.size ?: 0) > i) {
                ttShortVideos?.get(i) ?: ""
            } else {
                ""
            }
            processUGCVideoEntity(
                feedItems,
                array,
                videoStr,
                mDetailParams,
                shortVideoStr
            )
        }
        feedItemHolder.feedItems = feedItems
        // 设置列表数据源
        mDetailParams.rawItems = feedItems
        // Unlike storeToMap, cover preloading happens here only on request.
        if (isNeedPreLoadCover) {
            // 提前加载上封面图
            val firstFeedItem = feedItems.firstOrNull()
            preLoadCover(firstFeedItem?.`object` as? Media)
        }
        // 更新 FeedDataManager 的缓存区
        val detailType = mDetailParams.detailType
        // The same cleanOld value reaches both FeedDataManager calls.
        FeedDataManager.inst()
            .addFeedItemAndExtra(detailType, feedItemHolder, cleanOld)
        // 同步一份详情页对 ugcVideo 的存储映射表
        FeedDataManager.inst()
            .storeToMap(detailType, feedItemHolder.feedItems, cleanOld)
        // Every bad id from the batch goes into one report, which is sent after the items are
        // already stored.
        if (array.length() > 0) {
            val errorMsg = JSONObject()
            errorMsg.put("error_name", "STATUS_USER_INFO_ERROR")
            errorMsg.put("from", "DetailDataTransferManager#transferUGCVideoEntity")
            errorMsg.put("invalidData", array)
            errorMsg.put("category_name", mDetailParams.categoryName)
            errorMsg.put("detail_type", mDetailParams.detailType)
            ShortVideoMonitorUtils.monitorTiktokDataError(
                2,
                errorMsg
            )
        }
    }

}
