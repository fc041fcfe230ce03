/*
 * Presents a short video detail screen. It passes detail queries to an inner DetailPresenter,
 * relays success or failure to the MVP view, and decides whether a batch of card impressions is
 * reported or stored locally. onCreate registers it on the message bus and creates the inner
 * presenter and the boost request; onDestroy unregisters it. The query methods, requestBoost and
 * the event handlers depend on what onCreate set up. hasFirstQuery lets at most one query through
 * per resume, since onResume sets it back to true. Impression tracking is paused in onPause and
 * reportImpression and resumed in onResume.
 */
package app.detail.presenter

import android.content.Context
import android.os.Bundle
import app.detail.control.DetailParams
import app.detail.tiktok.view.DetailView
import app.settings.SmallVideoSettings
import com.bytedance.article.common.impression.ImpressionGroup
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.frameworks.base.mvp.AbsMvpPresenter
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.common.app.AbsApplication
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.presenter.DetailPresenter
import com.ss.android.ugc.detail.detail.presenter.IDetailView
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.event.SyncLikeNumEvent
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.VideoPlayController
import org.json.JSONObject
import video.feed.api.FeedMarkerL
import video.feed.api.FeedSizeListener

class ShortVideoDetailPresenter(ctx: Context) : AbsMvpPresenter<DetailView>(ctx), IDetailView {
    companion object {
        const val TAG = "b"
    }

    var impressionManager: TTImpressionManager? = null
    var impressionGroup: ImpressionGroup? = null
    var detailPresenter: DetailPresenter? = null
    /**
     * Starts true, so the first queryDetail call goes through.
     */
    var hasFirstQuery: Boolean = true
    var boostRequest: FeedSizeListener? = null
    var hasPendingUpdate: Boolean = false
    var tabKey: String? = null
    var sourceKey: String? = null
    /** The description text and its rich-span JSON as the detail page shows them. */
    var text: String? = null
    var titleRichSpan: String? = null
    var hasResumed: Boolean = false
    val smallVideoDetailShare = ServiceManager.getService(ISmallVideoCommonDepend::class.java).getSmallVideoDetailHelper()

    /**
     * Supplies groupId, detailType, media and autoPlay to the event handlers, reportImpression and
     * publishOpenEvent. It starts as an empty default instance.
     */
    var detailParams: DetailParams = DetailParams()

    fun queryDetail(id: Long) {
        ServiceManager.getService(ITLogService::class.java).d(TAG, "queryDetail is called. hasFirstQuery = $hasFirstQuery")
        if (hasFirstQuery) {
            // The flag is cleared before the call, so repeated calls before the next onResume are
            // ignored. It is cleared even if detailPresenter is null and no query is sent.
            hasFirstQuery = false
            detailPresenter?.queryDetail(id)
        }
    }

    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(extras, savedInstanceState)
        ServiceManager.getService(ITLogService::class.java).d(TAG, "onCreate")
        // Registering lets the @Subscriber handlers below receive SyncLikeNumEvent and DetailEvent
        // until onDestroy unregisters.
        BusProvider.register(this)
        detailPresenter = DetailPresenter(this)
        boostRequest = ServiceManager.getService(ISmallVideoMainDepend::class.java).newBoostRequest()
        boostRequest?.bindItem(object : FeedMarkerL{})
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.unregister(this)
        detailPresenter?.onDestroyView()
    }

    fun requestBoost(itemId: Long, userId: Long, groupId: Long) {
        // Does nothing until onCreate has created boostRequest.
        boostRequest?.onSizeChanged(itemId, userId, groupId)
    }

    @Subscriber
    fun onEvent(event: SyncLikeNumEvent) {
        if (!hasMvpView() || mvpView.getDetailPresenter2() == null) {
            return
        }
        val detailPresenter = mvpView.getDetailPresenter2()!!

        val groupId = detailParams.groupId
        if ((detailPresenter as TikTokFragment).detailParams.mediaId == groupId) {
        }
    }

    override fun onPause() {
        super.onPause()
        impressionManager?.pauseImpressions()
    }

    override fun onQueryDetailFailed(e: Exception?) {
        // The failure is dropped when no view is attached or the exception is null.
        if (hasMvpView() && e != null) {
            mvpView.onQueryDetailFailed(e)
        }
    }

    override fun onQueryDetailSuccess(media: Media?) {
        if (hasMvpView()) {
            mvpView.onQueryDetailSuccess(media!!)
        }
    }

    override fun onResume() {
        super.onResume()
        ServiceManager.getService(ITLogService::class.java).d(TAG, "onResume")
        // Re-arms queryDetail so the next call after a resume sends a query again.
        hasFirstQuery = true
        hasResumed = false
        impressionManager?.resumeImpressions()
    }

    // 判断详情页卡片 impression 是否上报，不上报时保存到本地
    fun reportImpression(position: Int) {
        try {
            val settings = SmallVideoSettings.instance
            val isDemandOptionE = settings.isDemandOptionE
            // When isDemandOptionE is set, two status-rate reports are sent: code 21 on entry, and
            // code 22 with the decision inputs when the result is true.
            if (isDemandOptionE) {
                MonitorUtils.monitorStatusRate("tt_flutter_short_video_detail", 21, null)
            }
            // Tracking is paused, then the batch is packed and cleared below. The collected
            // impressions therefore leave the manager whichever branch is taken.
            impressionManager?.pauseImpressions()
            val detailType = detailParams.detailType

            var cardSize = -1
            if (hasMvpView() && mvpView?.urlInfo != null) {
                mvpView.urlInfo?.let {
                    cardSize = it.cardSize
                }
            }
            // The fallback also applies when no view or URL info supplied a size, because cardSize
            // starts at -1; for example, -1 becomes 2.
            if (cardSize < 0) { //数据不正常
                cardSize = 2
            }

            // Null when there is no impression manager. That null then counts as empty in the
            // local-save check at the end.
            val impressions = impressionManager?.packAndClearImpressions()
            var categoryName = ""
            var isFollowFeedCard = false
            if (hasMvpView()) {
                val urlInfo = mvpView.urlInfo
                if (null != urlInfo) {
                    categoryName = urlInfo.categoryName
                }
                val tikTokFragment: TikTokFragment? = mvpView.getDetailPresenter2() as TikTokFragment?
                tikTokFragment?.let {
                    val detailParam = it.detailParams
                    detailParam?.let {
                        isFollowFeedCard = it.isFollowFeedType
                    }
                }
            }
            var result = false
            val decoupleStrategyLevel = settings.decoupleStrategyLevel
            // For type 5, impressions are sent directly only in the non-decoupled, vertical or
            // follow-feed case. Otherwise only the position is compared with cardSize, and a false
            // result leads to local saving below.
            if (detailType == 5) {
                val isVerticleDetail = TikTokUtils.isVerticalCategory(categoryName)
                val groupId = detailParams.groupId

                var remainCount: Int? = null
                if (hasMvpView()) {
                    val urlInfo = mvpView.urlInfo
                    if (null != urlInfo) {
                        remainCount = urlInfo.feedClickItemRemainingCount
                    }
                }
                if ((decoupleStrategyLevel == 0 || isVerticleDetail || isFollowFeedCard)) {//非解耦 都上报  或者 垂类
                    // With the remaining-count limit off, every position is sent. With it on, a
                    // missing remainCount still sends.
                    if (!SmallVideoSettings.tiktokAppSettings.getDemandConfig().limitByRemainingCount) {
                        result = true
                        VideoPlayController.sendImpressionWithID(impressions, categoryName, groupId)
                    } else {
                        if (null == remainCount) {//默认都上报
                            result = true
                            VideoPlayController.sendImpressionWithID(impressions, categoryName, groupId)
                        } else {
                            // For example, with remainCount 3, position 2 is sent and position 3
                            // is not, so position 3 ends up saved locally.
                            result = position < remainCount
                            if (result) {
                                VideoPlayController.sendImpressionWithID(impressions, categoryName, groupId)
                            }
                        }
                    }
                } else {
                    // For example, with cardSize 2, positions 0 and 1 give true and position 2
                    // gives false.
                    result = position < cardSize
                }
            } else if (detailType == 2
                || detailType == 1
                || ((detailType == 4 || detailType == 17)
                    && (decoupleStrategyLevel == 0 || (decoupleStrategyLevel != 0 && position < cardSize)))
                || (detailType == 7 && position == 0)
                || detailType == 0
            ) {
                // Reached for types 2, 1 and 0 at any position; for types 4 and 17 when the
                // decouple level is 0 or the position is below cardSize; and for type 7 only at
                // position 0. Any other type leaves result false. For example, type 4 at level 1
                // with cardSize 2 and position 2 is false.
                result = true
            }
            if (result && isDemandOptionE) {
                val json = JSONObject()
                json.put("detailType", detailType)
                json.put("cardSize", cardSize)
                json.put("isFollowFeedCard", isFollowFeedCard)
                json.put("strategy", decoupleStrategyLevel)
                json.put("position", position)
                json.put("categoryName", categoryName)
                MonitorUtils.monitorStatusRate("tt_flutter_short_video_detail", 22, json)
            }
            if (!result) {
                // A rejected batch is written locally unless it is null or empty.
                if (CollectionUtils.isEmpty(impressions)) {
                    return
                }
                TikTokUtils.saveLocalCardImpression(impressions)
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    fun publishOpenEvent(musicId: Long) {
        val activity = mvpView?.getActivity()
        if (null == activity || activity.isFinishing || musicId <= 0 || null == detailParams.media) {
            return
        }
        val smallVideoOpenPublisher = ServiceManager.getService(ISmallVideoBaseDepend::class.java).getSmallVideoOpenPublisher()
        val json = smallVideoOpenPublisher.buildEventJson(true, detailParams.media!!,
            detailParams.autoPlay, DetailEventUtil.buildEventParams(detailParams)).toString()
        detailParams.media?.groupID
    }


    @Subscriber
    fun onEvent(event: DetailEvent) {
        if (!hasMvpView() || mvpView.getDetailPresenter2() == null) {
            return
        }
        // Event type 0 with no network shows a retry toast. This happens only when the attached
        // fragment's mediaId equals this presenter's groupId, so events meant for other items stay
        // silent.
        if (0 == event.getEventType() && !ServiceManager.getService(ISmallVideoBaseDepend::class.java).isNetworkAvailable()) {
            val detailPresenter = mvpView.getDetailPresenter2()
            val groupId = detailParams.groupId
            if ((detailPresenter!! as TikTokFragment).detailParams.mediaId == groupId) {
                ToastUtils.showToast(AbsApplication.getInst(), R.string.smallvideo_no_network_try_later)
            }
        }
    }



}
