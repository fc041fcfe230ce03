package app.detail.dislike

import com.bytedance.tiktok.base.model.UGCVideoEntity
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection. If "video_list" is absent, reading videoList throws
 * because the lateinit is never initialized.
 */
class LoadMoreData {
    @SerializedName("video_list")
    lateinit var videoList:List<UGCVideoEntity>
        private set
    @SerializedName("has_more")
    var hasMore:Int = 0
        private set
    @SerializedName("seq")
    var seq:Int = 0
        private set
    @SerializedName("role_type_filter_count")
    var roleTypeFilterCount:Int = 0
        private set
    @SerializedName("sort_type")
    var sortType:Int = 0
        private set
    // Items the server skipped on this page; the next page starts after them too
    @SerializedName("extra_offset")
    var extraOffset:Int = 0
        private set

}
