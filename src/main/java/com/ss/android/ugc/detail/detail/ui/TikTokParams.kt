/*
 * Holds the per-session state of a vertical small-video detail screen: entry data, timing and drag
 * metrics for reporting, comment counters, layout offsets, and references to the pager and its
 * adapter. Several getters find the item on screen by asking detailPagerAdapter for the fragment
 * at viewPager's current index and, when that fragment is a DetailHost, read its media, id,
 * category or ad flag. Both viewPager and detailPagerAdapter must be assigned before those lookups
 * can succeed. Otherwise the getters fall back to currentMedia, urlInfo, a shared app-data
 * singleton or DetailHelper.INVALID_MEDIA_ID. Category strings found this way are cached per group
 * id in detailCategoryMap.
 */
package com.ss.android.ugc.detail.detail.ui

import android.net.Uri
import android.text.TextUtils

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.feed.model.FeedItem

import app.smallvideo.landscape.DetailPagerAdapter
import app.detail.control.ScrollLockViewPager
import app.settings.SmallVideoSettings
import app.preload.ShortVideoAppData
import app.detail.control.DetailParams
import d.c.d1.a.model.DetailHost

import org.json.JSONObject
import video.detail.DetailActivityParams

class TikTokParams : DetailParams(), DetailActivityParams {
    /** The detail type and urlInfo fields of DetailParams, read from Java through getters. */
    fun getDetailType(): Int = detailType

    fun getUrlInfo(): UrlInfo? = urlInfo

    var albumID: Long = -1 //合集详情页需要用到的参数
        get() = field

    var albumType = -1 //合集的类型
    var categoryName = "" //详情页传入的初始化category
    var currentMedia: Media? = null

    var detailPagerAdapter: DetailPagerAdapter? = null

    /*
     * 是否开启排序
     *
     * */
    var enableSortOffset = false

    /*
    * 进入全屏的播放位置
    * */
    var enterPosition: Long = 0

    var hasUpperTikTokPage = false

    override var homePageFromPage: String? = null

    var isFollowFeedType = false

    override var isOnHotsoonTab = false
    override var isOnStreamTab = false
    var isOnVideoTab = false
    var listEntrance: String? = null

    var viewPager: ScrollLockViewPager? = null

    /*
    * 第一次进入的时间
    * */
    var topTime: Long = 0

    /**
     * 双列feed快速点击进入的position，默认-1
     */

    var feedQuikEnterType: Int = -1
        get() = field
        set(value) {
            // Mirrors the value into urlInfo so both stay in step; when urlInfo is null only the
            // backing field changes.
            urlInfo?.feedQuikEnterType = value
            field = value
        }
    var firstGroupId: Long = -1

    override val media: Media?
        get() {
            // A DetailHost fragment's media wins even when it is null, so currentMedia is used
            // only when the pager or adapter is unset or the current fragment is not a DetailHost.
            viewPager?.let { viewPager ->
                val fragment = detailPagerAdapter?.getFragmentAt(viewPager.currentItem)
                if (fragment is DetailHost) {
                    ServiceManager.getService(ITLogService::class.java).d(
                        TAG,
                        "testit.currentItem ${viewPager.currentItem} fragemtn ${fragment.getMediaId()} media == null ${fragment.getMedia() == null}"
                    )
                    return fragment.getMedia()
                }
            }
            return currentMedia
        }

    val mediaId: Long
        get() {
            // Resolution order is media.id, then urlInfo.mediaID, then INVALID_MEDIA_ID when both
            // are absent.
            val media = this.media
            if (media != null) {
                return media.id
            }
            return if (urlInfo != null) {
                urlInfo!!.mediaID
            } else {
                DetailHelper.INVALID_MEDIA_ID
            }
        }

    var messageId = -1

    // add for top commit
    var stickCommentsIdStr: String? = null
    var stickUserIds: String? = null
    var commentPublishNum = 0 //发布回复的数量，
    /**
     * The only code here that changes commentPublishNum; each call adds one.
     */
    fun increasePublishCommentCount() {
        commentPublishNum++
    }

    var resumeToTop = false

    //回到顶部计时
    var bottomTime: Long = 0

    /*
    * 进入全屏的播放
    * */
    var fromDraw = false

    var openUrl = ""

    var prepared = false
    var resumed = false
    var rawItems: MutableList<FeedItem> = mutableListOf() // 初始化时的item ，用于判断当前tikto是否为关联的视频

    // 用于统计，进入穿层Activity的时间
    var startDuration = 0

    // 用于退出时进行统计，退出时的时间
    var feedDuration = 0 // 上报到服务端 Feed_duration
    var curIndex = 0 // 当前选中的tiktok的position，可能是预加载时，用于获取当前选中的mediaId
    var subTabName = ""
    var subTagPrefix: String? = ""

    var topicActivityName: String? = null
    var firstSendStayPage = true
    var videoLastPauseTime: Long = 0
    var videoStartTime: Long = -1
    var totalVideoPausedTime: Long = 0
    var saveVideoMoveType = "unknown"
    var onResumeTime: Long = -1
    var enterShortVideoGid: Long = 0
    var firstSceneReqFrom: String? = null
    var commentSourcePlace = "detail_bottom_bar"

    //滑动指令的方向，-1表示上；1表示下
    var draggingDirection = -1

    //滑动初始到滑动结束的耗时，单位为毫秒ms
    var draggingActionCost: Long = -1

    //滑动结束到首帧出现的耗时，单位为毫秒ms
    var dragging2FirstFrameCost: Long = -1

    //中量选中结束到页面空闲的耗时。
    var selected2IdleCost: Long = -1

    var firstSendVideoOver: Boolean = true

    /**
     * Starts at the main-depend service's invalid marker, read once when the object is built.
     */
    var lastFeedAdInstance =
        ServiceManager.getService(ISmallVideoMainDepend::class.java).getLAST_FEED_AD_INSTANCE_INVALID_VALUE()

    var voiceCommentEnable = 0

    var msgId: Long = 0

    // 设备状态栏高度，部分设备上didLoad阶段无法正常获取到
    var needDecreaseStatusBarHeight = -1

    // 底部评论栏高度，部分设备上didLoad阶段无法正常获取到
    var needDecreaseCommentBarHeight = -1

    // 底部导航栏高度，部分设备上didLoad阶段无法正常获取到
    var needDecreaseNavigationBarHeight = -1

    //当前正在播放的mediaId
    val currentFragmentMediaId: Long
        get() {
            // Unlike mediaId, there is no fallback to currentMedia or urlInfo: anything but a
            // DetailHost on screen yields INVALID_MEDIA_ID.
            viewPager?.let { viewPager ->
                val fragment = detailPagerAdapter?.getFragmentAt(viewPager.currentItem)
                if (fragment is DetailHost) {
                    return fragment.getMediaId()
                }
            }
            return DetailHelper.INVALID_MEDIA_ID
        }

    var showComment = 0

    val tikTokPageId: Long
        get() = if (urlInfo != null) {
            urlInfo!!.tikTokPageId
        } else {
            ShortVideoAppData.inst().tikTokPageId
        }

    var refreshCount: Int = 0

    var sorPagerAddNumber: Int = 0

    var sorPageNum: Int = 0

    var showDiggForwardList: Boolean = false

    fun getDetailCategoryParam(groupId: Long): String {
        // The cache is checked first; on a miss, categoryName2 of the fragment currently on screen
        // is stored under the given groupId, whichever item that groupId names.
        var cate = detailCategoryMap[groupId]
        if (TextUtils.isEmpty(cate)) {
            viewPager?.let { viewPager ->
                val fragment = detailPagerAdapter?.getFragmentAt(viewPager.currentItem)
                if (fragment is DetailHost) {
                    val detailParams: DetailParams = fragment.detailController
                    cate = detailParams.categoryName2
                    if (!TextUtils.isEmpty(cate)) {
                        // Only non-empty values are cached, so a miss is retried on the next call
                        // instead of pinning an empty result.
                        detailCategoryMap.put(groupId, cate!!)
                    }
                }
            }
        }
        // A null or missing category is returned as an empty string.
        return cate ?: ""
    }

    /**
     * Compares each Media's groupID in rawItems with mediaId, which is re-resolved through the
     * pager on every iteration; non-Media items are skipped and an empty list gives false.
     */
    fun isCurrentInRaw(): Boolean {
        if (rawItems.isNotEmpty()) {
            for (feedItem in rawItems!!) {
                if (feedItem.`object` is Media) {
                    var media: Media = feedItem.`object` as Media
                    if (media != null && media.groupID == mediaId) {
                        return true
                    }
                }
            }
        }
        return false
    }

    //是不是最后一个
    val isCurrentLastRaw: Boolean
        get() {
            if (rawItems.isNotEmpty()) {
                // Only the final raw item is checked; with rawItems of three medias whose groupIDs
                // are 10, 20 and 30 and mediaId 30, this is true, and with mediaId 20 it is false.
                val lastItem = rawItems[rawItems.size - 1]
                if (lastItem.`object` != null && lastItem.`object` is Media) {
                    val media = lastItem.`object` as Media
                    if (media.groupID == mediaId) {
                        return true
                    }
                }
            }
            return false
        }

    // 按groupId缓存的详情页category参数
    private val detailCategoryMap = HashMap<Long, String>()
    /**
     * False when the pager or adapter is unset or the current fragment is not a DetailHost;
     * otherwise the fragment's detailController decides through hasShortVideoAd.
     */
    val isDetailAd: Boolean
        get() {
            viewPager?.let { viewPager ->
                val fragment = detailPagerAdapter?.getFragmentAt(viewPager.currentItem)
                if (fragment is DetailHost) {
                    val detailParams: DetailParams = fragment.detailController
                    return detailParams.hasShortVideoAd()
                }
            }
            return false
        }

    val isFeedCard: Boolean
        get() = detailType == 5

    /**
     * openUrl的client_extra_params中request_from是否为ttgame
     */
    override fun isFilterMicroGame(): Boolean {
            // Uri.getQueryParameter decodes the client_extra_params value, which is then parsed as
            // a JSON object. For example, a query holding {"request_from":"ttgame"} returns true.
            if (TextUtils.isEmpty(openUrl)) {
                return false
            }
            return try {
                val uri = Uri.parse(openUrl)
                val clientExtraParam = uri.getQueryParameter("client_extra_params")
                clientExtraParam?.let {
                    // JSONObject.get throws when request_from is absent, so a missing key is
                    // logged and handled through the catch below, just like malformed JSON.
                    JSONObject(clientExtraParam)["request_from"] == "ttgame"
                } ?: false
            } catch (e: Exception) {
                ServiceManager.getService(ITLogService::class.java).e(TAG, "isFilterMicroGame() ${e.message}")
                false
            }
        }

    val isImmerseCategory: Boolean
        get() = detailType == 33
    val isInvalidMediaId: Boolean
        get() {
            val media = media
            return media == null || media.id == DetailHelper.INVALID_MEDIA_ID
        }
    val isUseUnderBottomBar: Boolean =
        if (ServiceManager.getService(ISmallVideoSettingsDepend::class.java)?.isImmerseSmallVideoCategory() == true) {
            true
        } else {
            SmallVideoSettings.appSettings.getDemandConfig().useUnderBottomBar
        }

    /**
     * tiktok详情页进入来源
     */
    val source: String
        get() = if (urlInfo != null) {
            urlInfo!!.sourceFrom
        } else {
            ""
        }

    val musicCollectionEntranceStyle: Int
        get() = SmallVideoSettings.appSettings.getMusicCollectionConfig().style

    /**
     * Log tag for the ITLogService calls in the media getter and isFilterMicroGame.
     */
    private val TAG = "TikTokParams"
}
