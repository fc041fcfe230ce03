/*
 * Presenter for TikTokFragment that loads launch arguments into the view's detailParams and
 * triggers paging as the user scrolls. checkParams rejects a Bundle without open_url.
 * applyArguments parses open_url into a UrlInfo, copies many Bundle extras and query parameters
 * into detailParams, and hands the initial video list to DetailDataTransferManager. onScrolled
 * decides when the list is close to its end, stores the remaining count in mListOffset and calls
 * loadMore. loadMore runs guard checks and delegates to the fragment's mLoadMoreHelper. Every
 * entry point returns early when no view is attached.
 */
package app.tiktok.presenter

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ISmallVideoPreFetchService
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.utils.DetailDataTransferManager
import com.ss.android.ugc.detail.detail.utils.DetailLoadMoreHelper
import com.ss.android.ugc.detail.detail.utils.DetailSchemaTransferUtil
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.tt.android.qualitystat.UserStat

import app.detail.net.DiggManager
import app.detail.util.LorveTraUtils
import app.feed.callback.CellFooterListener
import app.scene.DetailScene
import app.settings.SmallVideoSettings
import video.feed.prefetch.PreFetchProvider

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class TikTokPresenter(context: Context) : AbsMvpPresenter<TikTokFragment>(context) {
    var mFeedHelper: DiggManager? = null

    //use to offset index
    var mListOffset = 0

    /**
     * Guards run in this order: no view, already loading, no network, no more data. isAuto
     * bypasses the loading and has-more checks but not the network check. A failed network or
     * has-more check shows the retry UI.
     */
    open fun loadMore(isRefresh: Boolean, offset: Int, isAhead: Boolean, isAuto: Boolean) {
        if (mvpView == null) {
            return
        }
        var tikFragment = mvpView!!
        if (mvpView!!.getLoadingMore() && !isAuto) {
            return
        }
        if (!TikTokUtils.isNetworkAvailable(context)) {
            tikFragment.tryShowSafeRetry()
            ServiceManager.getService(ITLogService::class.java)
                .d("TikTokPresenter", "network is not available when load more")
            return
        }
        if (!mvpView!!.getHasMore() && !isAuto) {
            tikFragment.tryShowSafeRetry()
            ServiceManager.getService(ITLogService::class.java)
                .d("TikTokPresenter", "load more do not has more")
            return
        }
        // Marked before delegating, so later non-auto calls return at the loading check above.
        tikFragment.setLoadingMore(true)
        if (tikFragment.mLoadMoreHelper != null) {
            var service = ServiceManager.getService(IAdSmallVideoService::class.java)
            // Stays -1 when the ad service is unavailable; otherwise the ad show interval is used
            // and the request time is recorded.
            var interval = -1
            if (service != null) {
                interval = service.getTiktokAdShowInterval()
                service.setVideoDrawRequestTime(System.currentTimeMillis())
            }
            tikFragment.mLoadMoreHelper!!.loadmore(
                isRefresh, offset,
                tikFragment.getRequestExtra(), interval,
                mListOffset, null, false, isAhead, isAuto
            )
            // Started only when a load-more helper exists, using the same offset that was passed
            // to loadmore.
            ServiceManager.getService(IAdSmallVideoService::class.java)
                ?.startAdRerankTimer(
                    offset,
                    tikFragment.handler,
                    tikFragment.pageChangeRunnable
                )
        }

    }

    /**
     * Copies launch data into detailParams. checkParams is where a missing open_url is rejected.
     */
    fun applyArguments(extras: Bundle?) {
        //处理跳转数据
        if (mvpView == null || extras == null) return
        val startTime: Long = System.currentTimeMillis()
        val openUrl = extras.getString("open_url")
        mvpView!!.detailParams.urlInfo =
            DetailSchemaTransferUtil.getUrlInfo(
                Uri.parse(
                    openUrl
                )
            )
        if (mvpView!!.detailParams.urlInfo != null) {
            val categoryName = mvpView!!.detailParams.urlInfo.getCategoryName()
            // Search entries get enter-from "click_search". Both profile categories collapse to
            // "profile".
            if ("__search__" == categoryName) {
                mvpView!!.detailParams.urlInfo.setEnterFrom("click_search")
            } else if ("profile_all" == categoryName || "profile_short_video" == categoryName) {
                mvpView!!.detailParams.urlInfo.setCategoryName("profile")
            }
        }

        mvpView!!.detailParams.openUrl = openUrl
        val shortVideoList = ArrayList<String>()
        val shortVideoOriginalDataList = ArrayList<String>()
        mvpView!!.detailParams.showComment = extras.getInt("show_comment", 0)
        mvpView!!.detailParams
            .voiceCommentEnable =
                extras.getInt(
                    "voice_comment_enable",
                    0
                )
        mvpView!!.detailParams.msgId = extras.getLong("message_id", 0)
        mvpView!!.detailParams.isOnHotsoonTab = extras.getBoolean("is_on_hotsoon_tab")
        mvpView!!.detailParams.isOnStreamTab = extras.getBoolean("is_on_stream_tab")
        mvpView!!.detailParams.isOnVideoTab = extras.getBoolean("is_on_video_tab", false)
        // Defaults to 3 when absent. Several branches below depend on this type.
        mvpView!!.detailParams.detailType = extras.getInt("enter_detail_type", 3)
        mvpView!!.detailParams.categoryName = extras.getString("category_name", "__all__")

        mvpView!!.detailParams.messageId = extras.getInt("msg_id")
        mvpView!!.detailParams.albumID = extras.getLong("album_id")
        mvpView!!.detailParams.albumType = extras.getInt("album_type")
        mvpView!!.detailParams.topicActivityName = extras.getString("topic_activity_name")
        mvpView!!.detailParams
            .isFollowFeedType = extras.getBoolean("is_follow_feed_type")
        mvpView!!.detailParams.subTabName = extras.getString("hotsoon_sub_tab", "")
        mvpView!!.detailParams.homePageFromPage = extras.getString("homepage_frompage")
        mvpView!!.detailParams.listEntrance = extras.getString("list_entrance")
        // Sort offset fields are written only when enabled; otherwise they keep their previous
        // values.
        if (extras.getBoolean("enable_sort_offset", false)) {
            mvpView!!.detailParams.enableSortOffset = true
            mvpView!!.detailParams.sorPageNum = extras.getInt("sort_offset_start", 0)
            mvpView!!.detailParams.sorPagerAddNumber = extras.getInt("sort_page_num", 0)
        }

        // A "single_card" entrance is also copied into urlInfo; the videoListEntrance override
        // below can replace it.
        if ("single_card" == mvpView!!.detailParams.listEntrance) {
            if (mvpView!!.detailParams.urlInfo != null) {
                val urlInfo: UrlInfo = mvpView!!.detailParams.urlInfo
                urlInfo.setListEntrance("single_card")
                mvpView!!.detailParams.urlInfo = urlInfo
            }
        }

        var detailType: Int = mvpView!!.detailParams.detailType
        // The entry gid is read only for detail types 30, 36 and 37, and only when the key is
        // present, so getLong's default of 0 is never stored.
        if ((detailType == 30 || detailType == 36 || detailType == 37) &&
            extras.containsKey("enter_short_video_gid")
        ) {
            mvpView!!.detailParams.enterShortVideoGid = extras.getLong("enter_short_video_gid")
        }

        val uri = Uri.parse(openUrl)
        var stickCommentids = uri.getQueryParameter("stick_commentids")
        mvpView!!.detailParams.stickCommentsIdStr = stickCommentids
        var stickDiggListStr = uri.getQueryParameter("show_digg_forward_list")
        // Without the parameter, the flag is untouched. A non-numeric value counts as 0 (false),
        // and "2" gives true.
        stickDiggListStr?.let {
            mvpView!!.detailParams.showDiggForwardList = (it.toIntOrNull() ?: 0) > 0
        }

        mvpView!!.detailParams.stickUserIds = uri.getQueryParameter("stick_user_ids")
        mvpView!!.detailParams.subTagPrefix = uri.getQueryParameter("sub_tag_prefix")
        mvpView!!.detailParams.startDuration = extras.getInt("start_duration", 0)
        mvpView!!.detailParams.feedDuration = extras.getInt("feed_duration", 0)

        val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        // Both the Bundle key and its fallback value come from the main depend service.
        mvpView!!.detailParams.lastFeedAdInstance =
            extras.getInt(
                service.getLAST_FEED_AD_INSTANCE(),
                service.getLAST_FEED_AD_INSTANCE_INVALID_VALUE()
            )

        // A non-empty video list entrance overrides the list entrance. pushBackFeedEnabled is true
        // only when from-notification equals "1". Any exception here is swallowed.
        try {
            val urlInfo: UrlInfo? = mvpView!!.detailParams.urlInfo
            if (urlInfo != null) {
                if (!StringUtils.isEmpty(urlInfo.getVideoListEntrance())) {
                    urlInfo.setListEntrance(urlInfo.getVideoListEntrance())
                }
                mvpView!!.pushBackFeedEnabled =
                    StringUtils.equal(urlInfo.getFromNotification(), "1")
            }
        } catch (e: Exception) {
        }

        mvpView!!.detailParams.feedQuikEnterType =
            extras.getInt(
                "feed_quick_enter_type",
                -1
            )
        // has_more is honoured only for detail types 4, 17, 30, 36 and 37. A value of 1 means
        // true; any other value means false.
        if ((extras.containsKey("has_more") && (detailType == 4
                    || detailType == 17 || detailType == 30
                    || detailType == 36 || detailType == 37))
        ) {
            mvpView!!.setHasMore(extras.getInt("has_more") == 1)
        }

        // 外部传递的整个list
        val videoList = extras.getStringArrayList("video_list")
        val shortVideoList2 = extras.getStringArrayList("short_video_list")

        var mutableField: String? = extras.getString("mutable_field")
        mvpView!!.mutableField = mutableField
        DetailHelper.setMutableField(mutableField)
        // The repeat count from the download-guide settings JSON is copied into both the current
        // value and its backup. Malformed JSON is printed and ignored.
        if (mvpView != null) {
            try {
                var downloadGuideConfig = SmallVideoSettings.tiktokAppSettings
                    .getHuoshanDetailDownloadGuideConfig()
                if (!StringUtils.isEmpty(downloadGuideConfig)) {
                    val configJsonObject = JSONObject(downloadGuideConfig)
                    if (configJsonObject.has("current_repeat_count")) {
                        mvpView!!.currentRepeatCount =
                            configJsonObject.getInt("current_repeat_count")
                        mvpView!!.repeatCountBackup = mvpView!!.currentRepeatCount
                    }
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        // The event manager is reset for search or plant_grass categories, forced refresh or draw
        // detail. At most one branch runs, so it is reset at most once.
        if (mvpView!!.detailParams.urlInfo != null && "__search__" == mvpView!!.detailParams.urlInfo
                .getCategoryName()
        ) {
            service.getSmallVideoEventManger().reset()
        } else if (mvpView!!.detailParams.urlInfo != null && "plant_grass" == mvpView!!.detailParams.urlInfo
                .getCategoryName()
        ) {
            service.getSmallVideoEventManger().reset()
        } else if (mvpView!!.forceRefresh) {
            service.getSmallVideoEventManger().reset()
        } else if (mvpView!!.isDrawDetail) {
            service.getSmallVideoEventManger().reset()
        }
        val prefetchService = ServiceManager.getService(
            ISmallVideoPreFetchService::class.java
        )
        // Videos from the provider for detail type 35 are stored into the transfer map keyed by
        // detailParams, but only when prefetch is enabled and the service exists.
        if (mvpView!!.preFetchEnabled
            && prefetchService != null
        ) {
            val detTypeProvider: PreFetchProvider? =
                prefetchService.getPreFetchProviderByDetailType(35)
            if (detTypeProvider != null) {
                val preFetchEntities = detTypeProvider.consumePrefetchedVideos()
                DetailDataTransferManager.inst()
                    .storeToMap(mvpView!!.detailParams, preFetchEntities)
            }
        }

        var mVideoDataList: ArrayList<String>? = null;

        // video_data must be a JSON object with a "data" array. Each element's string group_id is
        // written as a number into raw_data, for example "123" becomes 123L.
        if (mvpView!!.detailParams.urlInfo != null && !TextUtils.isEmpty(
                mvpView!!.detailParams.urlInfo.getVideoData()
            )
        ) {
            mVideoDataList = ArrayList<String>();
            try {
                val args: JSONObject =
                    JSONObject(mvpView!!.detailParams.urlInfo.getVideoData());
                val videoArray: JSONArray = args.getJSONArray("data")
                for (i in 0 until videoArray.length()) {
                    val videoData: JSONObject = videoArray.getJSONObject(i)
                    val groupIdStr: String = videoData.optString("group_id")
                    var subGroupID: Long = -1
                    // A non-numeric group_id leaves -1, so raw_data is unchanged but the element
                    // is still added.
                    try {
                        subGroupID = groupIdStr.toLong()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    val rawData: JSONObject? = videoData.optJSONObject("raw_data")
                    if (subGroupID != -1L && rawData != null) {
                        rawData.put("group_id", subGroupID)
                        videoData.put("raw_data", rawData)
                    }
                    mVideoDataList.add(videoData.toString())
                }
            } catch (e: Exception) {
                // Any failure drops the whole URL list, so the video_list branch below is used
                // instead.
                mVideoDataList = null
                e.printStackTrace()
            }
        }
        // Counts only the Bundle's video_list, even when the URL list is the one transferred.
        mvpView!!.videoListSize = videoList?.size ?: 0
        try {
            // The video data in open_url takes priority. After it comes the Bundle's video_list,
            // sent together with short_video_list.
            if (!CollectionUtils.isEmpty(mVideoDataList)) {
                DetailDataTransferManager.inst().transferUGCVideoEntity(
                    mVideoDataList!!,
                    mvpView!!.detailParams, true, true
                )
            } else if (!CollectionUtils.isEmpty(videoList)) {
                val isReplaceList = false
                DetailDataTransferManager.inst().transferUGCVideoEntity(
                    videoList,
                    mvpView!!.detailParams,
                    true,
                    isReplaceList,
                    shortVideoList2
                )
            } else {
                val urlInfo: UrlInfo? = mvpView!!.detailParams.urlInfo
                if (urlInfo != null) {
                    if (mvpView!!.detailParams.detailType == 23) {
                        val urlFake = object : CellFooterListener {}
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ServiceManager.getService(ITLogService::class.java)
                .e("TikTokPresenter", "func: extractData", e)
        }
        ServiceManager.getService(ITLogService::class.java)
            .i(
                "TikTokPresenter",
                "extractData cost " + (System.currentTimeMillis() - startTime) + "ms"
            )
    }

    /**
     * Returns false without reporting when there is no view or no extras. An empty open_url
     * records a monitor status, a user-stat error and a play error tagged 1.1 or 1.2 depending on
     * the activity type.
     */
    open fun checkParams(extras: Bundle?): Boolean {
        if (mvpView == null || extras == null) return false
        if (StringUtils.isEmpty(extras.getString("open_url"))) {
            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", 1, null)
            UserStat.onEventEndWithError(
                DetailScene.ShortVideo, "Display", false,
                TikTokUtils.appendEnterFrom("data_error(1)", mvpView!!.detailParams)
            )
            LorveTraUtils.reportPlayError(
                false, false, 1, 1,
                if (mvpView!!.isNewDetailActivity()) "data_error(1.1)" else "data_error(1.2)"
            )
            return false
        }
        return true
    }

    open fun onScrolled(lastVisiblePosition: Int, firstVisiblePosition: Int) {
        if (mvpView == null) {
            return
        }

        if (!DetailLoadMoreHelper.supportLoadMore(mvpView!!.detailParams)) {
            return
        }

        // Loading starts once 4 or fewer items remain. Example: count 10 with last visible index 6
        // gives 10 - 6 = 4, which triggers.
        val shouldReloadMore =
            mvpView!!.mDetailPagerAdapter.getCount() - lastVisiblePosition <= 4
        val lastItemVisible =
            mvpView!!.mDetailPagerAdapter.getCount() == lastVisiblePosition + 1
        if (!shouldReloadMore && !lastItemVisible) {
            return
        }
        // Clamped at 0 in case lastVisiblePosition exceeds count - 1.
        mListOffset = (mvpView!!.mDetailPagerAdapter.getCount() - lastVisiblePosition - 1).coerceAtLeast(0)
        // Whether the last item is visible is passed as isRefresh, and the first visible position
        // is passed as the offset.
        loadMore(lastItemVisible, firstVisiblePosition, false, false)
    }

}
