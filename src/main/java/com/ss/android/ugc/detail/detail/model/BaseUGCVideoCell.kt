/*
 * Wraps a UGCVideoEntity as a feed cell and answers counters, flags, ids, thumbnails and log
 * fields from it. Counters and the digg, bury, repin and delete flags come from the raw entity
 * until buildUGCInfo has been called. After that they come only from the cached UGCInfoLiveData,
 * so the same getter can change its answer once that object exists. Ad data is read through
 * stashPop rather than stored in fields. Removal from a feed list is decided here before falling
 * back to CellRef.
 */
package com.ss.android.ugc.detail.detail.model

import android.content.Context
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.ad.api.domain.BaseAdEventModel
import com.bytedance.services.tiktok.api.IUGCVideoCell
import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.ss.android.model.ItemIdInfo
import com.ss.android.model.SpipeItem
import ugc.common.ad.base.api.feed.model.FeedAdModel
import d.c.d1.a.model.VideoThumbProvider
import org.json.JSONException
import org.json.JSONObject

open class BaseUGCVideoCell : CellRef, VideoThumbProvider, UGCInfoLiveData.InfoHolder, IUGCVideoCell {
    private var isShowCoverAnimate: Boolean = false
    @JvmField
    var ugcVideoEntity: UGCVideoEntity? = null
    private var media: Media? = null
    /**
     * Marked transient, so serialization does not keep it; a restored cell falls back to the
     * entity values until buildUGCInfo runs again.
     */
    @Transient
    private var ugcInfoLiveData: UGCInfoLiveData? = null

    constructor(cellType: Int) : super(cellType) {}
    constructor(type: Int, category: String?, behotTime: Long) : super(type, category, behotTime) {}

    open fun getUGCInfoLiveData(): UGCInfoLiveData? {
        return ugcInfoLiveData
    }

    /**
     * Creates the live data only on the first call and caches it; later calls return the same
     * object and ignore their skipFields.
     */
    open fun buildUGCInfo(vararg skipFields: Int): UGCInfoLiveData {
        var ugcInfo = ugcInfoLiveData
        if (ugcInfo == null) {
            ugcInfo = UGCInfoLiveData.obtain(this, *skipFields)
            this.ugcInfoLiveData = ugcInfo
        }
        return ugcInfo
    }

    override fun canDeleteAnswer(): Boolean {
        // When the entity or its remove control is missing, deletion is allowed by default.
        return ugcVideoEntity?.raw_data?.mControlMeta?.remove?.permission ?: true

    }

    override fun deleteAnswerTips(): String {
        return ugcVideoEntity?.raw_data?.mControlMeta?.remove?.tips ?: ""
    }

    fun getAdClickEventModel(): BaseAdEventModel? {
        return stashPop(BaseAdEventModel::class.java)
    }

    override fun getCommentNum(): Int {
        // Example: if the entity holds 5 comments but the built live data holds 7, this returns 7;
        // with neither entity nor live data it returns 0.
        val count = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.comment_count else ugcInfoLiveData?.commentNum
        return count ?: 0
    }

    fun getDetailSchema(): String? {
        return ugcVideoEntity?.raw_data?.detail_schema
    }

    override fun getDiggNum(): Int {
        val count = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.digg_count else ugcInfoLiveData?.diggNum
        return count ?: 0
    }

    fun getFeedAd(): FeedAdModel? {
        return stashPop(FeedAdModel::class.java)
    }

    /**
     * Any exception while filling the object is swallowed, so the result may hold only the fields
     * put before the failure.
     */
    override fun getFeedDeduplicationJson(): JSONObject? {
        val json = JSONObject()
        try {
            json.put("group_id", id)
            val logPb = mLogPbJsonObj
            if (logPb != null) {
                json.put("req_id", logPb.opt("impr_id"))
            }
            json.put("recycle_type", 1)
        } catch (e: Exception) {

        }
        return json
    }

    override fun getGid(): Long {
        return ugcVideoEntity?.id ?: 0
    }

    override fun getGroupId(): Long {
        // Falls back to getId, which yields 0 when there is no entity.
        return ugcInfoLiveData?.groupId ?: getId()
    }

    override fun getId(): Long {
        return ugcVideoEntity?.id ?: 0
    }

    override fun getImpressionExtras(): JSONObject? {
        val event = JSONObject()
        try {
            event.put("log_extra", getLogExtra())
            val logPbObj = mLogPbJsonObj
            if (logPbObj != null) {
                event.put("log_pb", logPbObj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return event
    }

    override fun getImpressionId(): String? {
        return ugcVideoEntity?.id?.toString() ?: ""
    }

    override fun getItemIdInfo(): ItemIdInfo? {
        return ugcVideoEntity
    }

    override fun getItemRepinTime(): Long {
        // A missing entity or a stored repin time of zero or less means the inherited repinTime is
        // used instead.
        return if (ugcVideoEntity == null || ugcVideoEntity?.userRepinTime!! <= 0) {
            repinTime
        } else ugcVideoEntity?.userRepinTime!!
    }

    fun getLogExtra(): String? {
        val feedAd = getFeedAd()
        return if (feedAd != null) {
            feedAd.getLogExtra()
        } else null
    }

    override fun getReadNum(): Int {
        val count = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.play_count else ugcInfoLiveData?.readNum
        return count ?: 0
    }

    override fun getRepostNum(): Int {
        val count = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.forward_count else ugcInfoLiveData?.repostNum
        return count ?: 0
    }

    override fun getSpipeItem(): SpipeItem? {
        return ugcVideoEntity
    }

    fun getTitle(): String? {
        return ugcVideoEntity?.raw_data?.title
    }

    open fun getVideoEntity(): UGCVideoEntity? {
        return ugcVideoEntity
    }

    open fun getVideoThumbHeight(): Int {
        // Only the first thumbnail is used; a null or empty list gives 0.
        return ugcVideoEntity?.raw_data?.thumb_image_list.takeIf { it?.size ?: 0 > 0 }?.get(0)?.height ?: 0
    }

    override fun getVideoThumbUrl(): String {
        return ugcVideoEntity?.raw_data?.thumb_image_list.takeIf { it?.size ?: 0 > 0 }?.get(0)?.url ?: ""
    }

    open fun getVideoThumbWidth(): Int {
        return ugcVideoEntity?.raw_data?.thumb_image_list.takeIf { it?.size ?: 0 > 0 }?.get(0)?.width ?: 0
    }

    override fun isBury(): Boolean {
        // Without live data, only a raw user_bury of exactly 1 counts as buried. With live data,
        // its boolean is mapped to 1 or 0 and compared the same way.
        val costs = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.user_bury ?: 0 else if (ugcInfoLiveData?.bury!!) 1 else 0
        return costs == 1
    }

    override fun isDelete(): Boolean {
        // Once the live data is built, it overrides the entity's deleted flag entirely.
        return if (ugcInfoLiveData != null) ugcInfoLiveData!!.delete else ugcVideoEntity?.isDeleted ?: false
    }

    override fun isDigg(): Boolean {
        val costs = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.user_digg ?: 0 else if (ugcInfoLiveData?.digg!!) 1 else 0
        return costs == 1
    }

    override fun isRepin(): Boolean {
        val costs = if (ugcInfoLiveData == null) ugcVideoEntity?.raw_data?.action?.user_repin ?: 0 else if (ugcInfoLiveData?.repin!!) 1 else 0
        return costs == 1
    }

    fun isShowCoverAnimate(): Boolean {
        return isShowCoverAnimate
    }

    fun setShowCoverAnimate(showCoverAnimate: Boolean) {
        isShowCoverAnimate = showCoverAnimate
    }

    fun getMedia(): Media? {
        return media
    }

    fun setMedia(media: Media?) {
        this.media = media
    }

    override fun getGroupIdMapStr(): String {
        return ""
    }

    /**
     * Both this and viewType return fixed values that do not depend on the cell's content.
     */
    override fun getImpressionType(): Int {
        return 57
    }

    override fun viewType(): Int {
        return 72
    }

    override fun <R> removed(it: MutableIterator<CellRef>, context: Context, mayShowDislikeToast: Boolean, doDisLikeToast: (CellRef, Boolean) -> R): Boolean {
        // A disliked cell, or one whose entity is deleted, is removed through the iterator here
        // and reported as removed without calling the inherited logic.
        return if (dislike || ugcVideoEntity != null && ugcVideoEntity!!.isDeleted) {
            it.remove()
            true
        } else {
            super.removed(it, context, mayShowDislikeToast, doDisLikeToast)
        }
    }

    companion object {
        private val AWEME_PLUGIN_ENABLE = "aweme_plugin_enable"
    }

}
