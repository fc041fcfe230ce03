/*
 * Implements the small-video common service, mostly as a facade that forwards to singletons such
 * as DetailManager, FeedDataManager, PlayerManager and DetailEventUtil, or to services looked up
 * through ServiceManager. Its factory methods choose a UI component from an integer type and an
 * optional view-stub id, bind it and return it. User actions (favorite, dislike, delete) send a
 * request through an action handler. Each action passes a nested callback that, when the result
 * arrives, updates the Media flags, posts bus events and shows toasts. The only mutable field on
 * the service is the video constants prefix; each callback holds the media, context and views it
 * was built with.
 */
package com.ss.android.ugc.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import app.detail.config.RequestKey
import app.detail.control.DetailParams
import app.detail.control.ShareIconConfig
import app.detail.control.DetailHost
import app.smallvideo.comment.CommentPanelController
import app.detail.tiktok.view.CommentActionBar
import app.detail.tiktok.view.FollowButtonStyleHelper
import app.detail.tiktok.view.UnderBottomBarView
import app.detail.comment.AbsCommentComponent
import app.detail.comment.DiversionVisibilityBinder
import app.detail.comment.UgcCommentComponent
import app.smallvideo.landscape.TikTokDetailViewHolder
import app.detail.model.DislikeInfo
import app.detail.net.ActionCallback
import app.detail.net.ActionResultHandler
import app.detail.net.DeleteItemTask
import app.detail.net.ItemActionCallback
import app.detail.net.ItemActionHandler
import app.detail.net.ItemResultCallback
import app.detail.net.Marker
import app.detail.net.MarkerImpl
import app.detail.net.RecordHandler
import app.detail.share.AbstractJumpHandler
import app.detail.share.ShareHelper
import app.detail.share.ShareEntryType
import app.preload.PreloadManager
import app.preload.VideoEngineReleaseTask
import app.settings.SmallVideoSettings
import app.smallvideo.controller.SmallVideoController
import app.detail.guide2.ShortVideoDetailFragment
import com.bytedance.article.common.ui.DiggAnimationView
import video.playback.api.PlayApiUrls
import detail.jump.impl.DetailJumpPrimary
import detail.jump.impl.DetailJumpSecondary
import detail.jump.impl.DetailJumpTertiary
import com.bytedance.news.ad.api.live.IAdLiveUtils
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.services.tiktok.api.IAvatarBaseComponent
import com.bytedance.services.tiktok.api.IDiggComponentClickInterface
import com.bytedance.services.tiktok.api.IDiggUpdateComponent
import com.bytedance.services.tiktok.api.IProfileCloseHeaderCallback
import com.bytedance.services.tiktok.api.IShareClickHandler
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonService
import com.bytedance.smallvideo.depend.SmallVideoDetailRequestApi
import com.bytedance.tiktok.base.util.TaskManager
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.ugcapi.view.follow.FollowBtnStyleHelper
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.ss.android.common.app.AbsApplication
import com.ss.android.messagebus.BusProvider
import com.ss.android.night.NightModeManager
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.model.CellData
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.AbsDiggComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.TikTokBottomDigg
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.TikTokUnderBottomDigg
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.AbsAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.TikTokAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.TiktokUnderAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.AbsShareComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.TikTokUnderShareComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.TiktokShareComponent
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.event.DeleteStatisticEvent
import com.ss.android.ugc.detail.feed.FeedDataManager
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.android.ugc.detail.video.PlayerManager
import app.container.manager.ContainerHost
import org.json.JSONArray
import org.json.JSONObject
import app.player.api2.VideoPlayer
import video.feed.api.FeedCallbackMarker
import video.feed.api.FeedMarkerHost
import video.feed.api.ViewAttacher
import app.detail.host.CommentPageCallback
import app.detail.holder.IDetailViewHolder
import app.detail.host.DetailFragmentHost
import video.player.api.PlayerMarker

class SmallVideoCommonServiceImpl : ISmallVideoCommonService {

    /**
     * Passed as the third argument of the favorite event in doClickFavor; DETAIL_TOP_BAR fills the
     * same slot in doClickFavorForLite.
     */
    val SHARE_PLATFORM: String = "share_platform"
    val DETAIL_TOP_BAR: String = "detail_top_bar"

    /**
     * Starts as PlayApiUrls.API_URL_PREFIX and may be replaced, null included, through
     * setVideoConstantsPrefix.
     */
    private var videoConstantsPrefix: String? = PlayApiUrls.API_URL_PREFIX

    /**
     * Creates a new request service from a fixed base URL on each call; this class caches nothing.
     */
    override fun getQueryDetailApi(): SmallVideoDetailRequestApi? {
        return RetrofitUtils.createOkService("https://api.example", SmallVideoDetailRequestApi::class.java)
    }

    /**
     * Collects the dislike payload for a media. actionExtra is always copied; the ad log extra and
     * ad id are copied only when the media is a detail ad. A null media yields empty strings, adId
     * 0, isAd false and a null adExtra. Example: a non-ad media whose actionExtra is "x" gives
     * extra "x", logExtra "", isAd false and adId 0.
     */
    private fun getMediaActionExtra(media: Media?): DislikeInfo {
        var actionExtra: String? = ""
        var extra: String? = ""
        var mediaId = 0L
        var adIentifier = false
        var adExtraParams: JSONObject? = null

        if (media != null) {
            actionExtra = media.actionExtra
            if (media.isDetailAd) {
                adIentifier = true
                extra = media.adDrawLogExtra
                mediaId = media.adId
            }

            // Checked independently of isDetailAd, so a media that is not a detail ad but has a
            // live ad model still gets adExtra, while isAd stays false.
            if (null != media.shortVideoAd && null != media.shortVideoAd.adLiveModel) {
                val adLiveUtils = ServiceManager.getService(IAdLiveUtils::class.java)
                // If the live-utils service is not registered, adExtra stays null and no error is
                // raised.
                if (adLiveUtils != null) {
                    adExtraParams = adLiveUtils.constructLiveAdExtraParams(media.shortVideoAd, null)
                }
            }
        }
        // The builder is filled inside apply and then handed to the DislikeInfo constructor.
        return DislikeInfo(DislikeInfo.Builder().apply {
            this.extra = actionExtra
            this.logExtra = extra
            this.isAd = adIentifier
            this.adId = mediaId
            this.adExtra = adExtraParams
        })
    }

    /**
     * Chooses the handler by the entry type's ordinal, not its name. Ordinals 0, 1 and 2 map to
     * the three jump handlers in that order; any other ordinal, or a null context, returns null.
     * Reordering the ShareEntryType constants therefore changes which handler each entry gets.
     */
    override fun createJumpHandler(type: ShareEntryType, context: Context?, jumpInfo: ShareHelper): AbstractJumpHandler? {
        if (context == null) {
            return null
        }
        return when (type.ordinal) {
            0 -> DetailJumpPrimary(context, jumpInfo)
            1 -> DetailJumpSecondary(context, jumpInfo)
            2 -> DetailJumpTertiary(context, jumpInfo)
            else -> null
        }
    }

    override fun showSharePanelOnWechatIcon(): Boolean {
        // True only when the configured click action equals 1; any other value returns false.
        return ShareIconConfig.getInstance().wechatClickAction == 1
    }

    /**
     * Same DetailManager call as updateDetailManagerMedia; both names reach one store.
     */
    override fun updateMedia(detailType: Int, media: Media?) {
        DetailManager.inst().updateMedia(detailType, media)
    }

    override fun getFeedItem(key: Int, id: Long): FeedItem? {

        return FeedDataManager.inst().getFeedItem(key, id)
    }

    /**
     * Same lookup as getMedia below.
     */
    override fun getMediaFromDetailManager(key: Int, id: Long): Media? {

        return DetailManager.inst().getMedia(key, id)
    }

    override fun updateDetailManagerMedia(key: Int, media: Media?) {
        DetailManager.inst().updateMedia(key, media)
    }

    override fun getMedia(detailType: Int, mediaId: Long): Media? {
        return DetailManager.inst().getMedia(detailType, mediaId)
    }

    override fun getTempAddMediaList(): MutableList<Media>? {

        return DetailManager.inst().tempAddMediaList
    }

    /**
     * Returns a new MarkerImpl on each call; no instance is shared between callers.
     */
    override fun getLoadmoreHolder(): Marker {
        return MarkerImpl()
    }

    override fun autoScaleValue(value: Int): Int {
        // The looked-up service is used without a null check, so ISmallVideoCommonDepend must be
        // registered before this is called.
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).autoScaleValue(value)
    }

    override fun isPlaying(): Boolean {
        return PlayerManager.inst().isPlaying()
    }

    /**
     * Returns null for any arguments.
     */
    override fun getTiktokUserProfileFragment(requestUrl: String?, extra: String?, callback: IProfileCloseHeaderCallback, profileTabFilterHead: View?): Fragment? {
        return null
    }

    override fun getTiktokFragmentClass(): Class<out Fragment> {
        return ShortVideoDetailFragment::class.java
    }

    /**
     * Builds the arguments for the main-tab detail fragment. open_url carries the category name
     * and enter-from values in its query, and the same decoupling category name is also stored
     * under its own key. With the values below, the URL ends in
     * category_name=hotsoon_video&enter_from=click_category.
     */
    override fun getMainTabTikTokFragmentArgs(): Bundle {
        val bundle = Bundle()
        val enter_from = "click_category"
        val category_name = "hotsoon_video"
        val fullScreenFeedUrl = "sslocal://awemevideo?source_from=immerse_category&load_more=11&decoupling_category_name=hotsoon_video_feed_detail_draw&category_name=" + category_name + "&enter_from=" + enter_from
        bundle.putString("open_url", fullScreenFeedUrl)
        bundle.putInt("enter_detail_type", 35)
        bundle.putBoolean("is_on_hotsoon_tab", true)
        bundle.putString("decoupling_category_name", "hotsoon_video_feed_detail_draw")
        return bundle
    }

    /**
     * A new fragment on each call, with no arguments set; getMainTabTikTokFragmentArgs supplies
     * them separately.
     */
    override fun getMainTabTiktokFragment(): Fragment {
        return ShortVideoDetailFragment()
    }

    override fun getLocalVideoInfo(mediaId: Long): TiktokVideoCache? {

        return DetailManager.inst().getLocalVideoInfo(mediaId)
    }

    /**
     * Like autoScaleValue, this relies on ISmallVideoCommonDepend being registered.
     */
    override fun getDisableDetailCommentListLeakOpt(): Boolean {
        return ServiceManager.getService(ISmallVideoCommonDepend::class.java).getDisableDetailCommentListLeakOpt()
    }

    /**
     * Same check as isPlaying.
     */
    override fun isSmallVideoPlaying(): Boolean {
        return PlayerManager.inst().isPlaying()

    }

    override fun getVideoConstantsPrefix(): String? {
        return videoConstantsPrefix
    }

    override fun setVideoConstantsPrefix(videoConstantsPrefix: String?) {
        this.videoConstantsPrefix = videoConstantsPrefix
    }

    /**
     * Type 0 builds the UGC comment component. Type 1 builds the diversion binder only when a
     * view-stub id is given. Any other combination, including type 1 without a stub id, returns
     * null and binds nothing.
     */
    override fun newSmallVideoCommentComponent(fragment: Fragment, type: Int, mRootView: View, isShowFollow: Boolean,
                                               fromPage: String?, clickHandler: ViewAttacher, viewStubId: Int?, detailParams: DetailParams?): FeedMarkerHost? {
        var component: AbsCommentComponent? = null
        if (type == 0) {
            component = UgcCommentComponent()
        } else if (type == 1 && viewStubId != null) {
            component = DiversionVisibilityBinder()
        }
        // Runs only when a component was created; on null the ?. call skips binding.
        component?.bind(detailParams, isShowFollow, false, mRootView, clickHandler)
        return component
    }

    override fun newSmallVideoCommentView(rootView: View?, iTikTokFragment: DetailFragmentHost, fragment: Fragment,
                                          detailData: DetailParams): CommentPageCallback {
        // rootView is forced non-null with !!, so a null root view throws a NullPointerException
        // here.
        return CommentPanelController(rootView!!, iTikTokFragment, fragment, detailData)
    }

    /**
     * Type 1 with a stub id gives the under-bar view and type 0 gives the action bar. Anything
     * else returns null, including type 1 without a stub id.
     */
    override fun newSmallVideoBottomBar(type: Int, mRootView: View, isShowFollow: Boolean, viewStubId: Int?): DetailHost? {
        if (type == 1 && viewStubId != null) {
            return UnderBottomBarView(mRootView, isShowFollow, viewStubId)
        }
        if (type == 0) {
            return CommentActionBar(mRootView, isShowFollow)
        }
        return null
    }

    override fun newSmallVideoTitleBarView(context: Context): PlayerMarker {
        return ShortVideoTitleBar(context, null)
    }

    override fun createShortVideoController(): VideoPlayer {
        return SmallVideoController()
    }

    override fun newSmallVideoPlayView(itemView: View, isAd: Boolean): IDetailViewHolder {
        // hashCode() is this service instance's hash, passed as the holder's last argument; the
        // third argument is null.
        return TikTokDetailViewHolder(itemView, isAd, null, hashCode())
    }

    /**
     * useUnderBar picks between the two share components. Views are initialised and the click
     * handler is set only when a root view is given. With a null root, the component is still
     * registered with the host and carries detailParams, but has no views and no click handler.
     */
    override fun newSmallVideoShareComponent(fragment: Fragment, mRootView: View?, fromPage: String?, detailParams: DetailParams?, isExternalWebVideo: Boolean,
                                             shareClick: IShareClickHandler, useUnderBar: Boolean, fadeBoldText: Boolean,
                                             mHostRuntime: ContainerHost): FeedCallbackMarker {
        val als: AbsShareComponent
        if (useUnderBar) {
            als = TikTokUnderShareComponent()
        } else {
            als = TiktokShareComponent(mRootView, isExternalWebVideo)
        }
        // Added to the host before initViews runs, so the host holds the component even when no
        // root view is available.
        mHostRuntime.addComponent(als)
        als.detailParams = detailParams
        if (mRootView != null) {
            als.detailParams = detailParams
            als.rootView = mRootView
            als.initViews()
            als.shareClickHandler = shareClick
        }
        return als
    }

    /**
     * Uses the same type and stub rules as the comment component. Type 0 gives the bottom digg and
     * type 1 with a stub id gives the under-bar digg. Anything else returns null without any init.
     */
    override fun newSmallVideoDiggComponent(@NonNull fragment: Fragment,
                                            fromPage: String,
                                            type: Int,
                                            mRootView: View,
                                            isShowFollow: Boolean,
                                            viewStubId: Int?,
                                            detailParams: DetailParams?,
                                            diggAnimation: DiggAnimationView,
                                            diggCallBack: IDiggComponentClickInterface): IDiggUpdateComponent? {
        var component: AbsDiggComponent? = null
        if (type == 0) {
            component = TikTokBottomDigg()
        } else if (type == 1 && viewStubId != null) {
            component = TikTokUnderBottomDigg()
        }
        component?.init(detailParams, fromPage, isShowFollow, false, mRootView, diggCallBack)
        // The animation view is attached after init; for a null component both calls are skipped.
        component?.setDiggAnimationView(diggAnimation)
        return component
    }

    override fun createSmallVideoFollowBtnStyleHelper(context: Context): FollowBtnStyleHelper {
        return FollowButtonStyleHelper(context)
    }

    /**
     * Unlike the comment and digg factories, this returns early on an unmatched type, so bindData
     * only ever sees a created component.
     */
    override fun newSmallVideoAvatarComponent(detailParams: DetailParams?, fragment: Fragment, type: Int, mRootView: View,
                                              isShowFollow: Boolean, viewStubId: Int?): IAvatarBaseComponent? {

        val component: AbsAvatarComponent
        if (type == 0) {
            component = TikTokAvatarComponent(mRootView, isShowFollow)
        } else if (type == 1 && viewStubId != null) {
            component = TiktokUnderAvatarComponent(mRootView, isShowFollow)
        } else {
            return null
        }
        component.bindData(detailParams)
        return component
    }

    /**
     * The util's return value is ignored and the passed-in params object is returned. Anything the
     * util contributes must therefore be written into that same object.
     */
    override fun getCommonParams(media: Media, detailParams: DetailParams, position: Int, params: JSONObject): JSONObject {
        DetailEventUtil.getCommonParams(media, detailParams, position, params)
        return params
    }

    /**
     * Unlike getCommonParams, this returns whatever object the util builds.
     */
    override fun getCommonStatisticParams(media: Media, activityParams: DetailParams, position: Int): JSONObject {
        return DetailEventUtil.getActivityCommonParams(media, activityParams, position)
    }

    override fun isNightMode(): Boolean {
        return NightModeManager.isNightMode()
    }

    /**
     * TikTokUtils receives the smart-cast TikTokParams.
     */
    override fun syncActivityAndPersistMediaData(params: DetailParams, media: Media?) {
        // Only TikTokParams are synced and persisted; other DetailParams are ignored without
        // error.
        if (params is TikTokParams) {
            TikTokUtils.syncActivityAndPersistMediaData(params, media)
        }
    }

    /**
     * Converts the cells into feed items for the detail type, then lets DetailManager filter them.
     * A null result becomes an empty ArrayList, so the return value is never null.
     */
    override fun filterDataFromFeedList(it: List<CellData>, detailType: Int): List<Media> {

        val itemList = TikTokUtils.generateFeedItemList(it, detailType)
        return DetailManager.inst().filterDataFromFeedList(itemList) ?: ArrayList()
    }

    override fun mocNormalEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?, fromPage: String?) {
        DetailEventUtil.mocNormalEvent(media, detailParams, event, position, fromPage)
    }

    override fun getShareChannelConfig(): JSONArray? {
        return SmallVideoSettings.appSettings.getShareChannelConfig()
    }

    /**
     * Does nothing when itemView is null. The text view is looked up and cast before media is
     * checked.
     */
    override fun doClickFavor(media: Media?, context: Context?, params: DetailParams?, itemView: View?, runnable: Runnable?) {
        if (itemView != null) {
            val textView = itemView.findViewById<View>(R.id.text) as TextView

            if (media == null) {
                return
            }

            val action: String
            // media.isRepin decides the direction. A favorited media sends "unrepin" with a false
            // event flag; otherwise "repin" is sent with true. The event is logged with
            // params.media, not the media argument.
            if (media.isRepin) {
                params?.apply { DetailEventUtil.mocVideoFavoriteEvent(this.media, this, SHARE_PLATFORM, false) }
                action = "unrepin"
            } else {
                params?.apply { DetailEventUtil.mocVideoFavoriteEvent(this.media, this, SHARE_PLATFORM, true) }
                action = "repin"
            }
            // The callback keeps the text view and item view so it can reset them after a
            // successful unfavorite.
            val callback = FavorCallback(media, context, textView, itemView, runnable)
            val handler = ItemActionHandler(callback)
            handler.sendItemAction(media.id, action, media.videoSourceFrom)
        }
    }

    /**
     * Runs the runnable before the request is sent, whereas in doClickFavor it runs only after a
     * matching success. Only a userRepin of exactly 1 counts as favorited and sends "unrepin"; any
     * other value sends "repin".
     */
    override fun doClickFavorForLite(media: Media, context: Context?, params: DetailParams?, runnable: Runnable?) {
        runnable?.run()

        val action: String
        if (media.userRepin == 1L) {
            params?.apply { DetailEventUtil.mocVideoFavoriteEvent(this.media, this, DETAIL_TOP_BAR, false) }
            action = "unrepin"
        } else {
            params?.apply { DetailEventUtil.mocVideoFavoriteEvent(this.media, this, DETAIL_TOP_BAR, true) }
            action = "repin"
        }

        val callback = RepinCallback(media, context)
        val handler = ItemActionHandler(callback)
        handler.sendItemAction(media.id, action, media.videoSourceFrom)
    }

    /**
     * 不喜欢按钮点击事件处理
     */
    override fun doClickDislike(media: Media?, activity: Activity?) {
        if (media == null) {
            return
        }
        val dislike = getMediaActionExtra(media)
        // Ads are handed to the ad service first; it may consume the dislike itself.
        if (dislike.isAd) {
            val smallVideoAdServ = ServiceManager.getService(IAdSmallVideoService::class.java)
            // When doDislike returns false, execution falls through to the normal dislike record,
            // which reuses the same DislikeInfo.
            if (smallVideoAdServ.doDislike(activity, dislike.adId, dislike.logExtra, 0, dislike.adExtra)) {
                return
            }
        }

        val callback = DislikeCallback(activity)
        val handler = RecordHandler(callback)

        // Recorded under the "detail" source with the full DislikeInfo, whether or not the media
        // is an ad.
        handler.recordItem(media.id, "detail", dislike)
    }

    override fun doClickDelete(media: Media, activity: Activity?) {
        val callback = DeleteCallback(activity, media)
        val handler = ActionResultHandler(callback)
        // The task is committed with the handler's own Handler, so DeleteCallback receives the
        // result through ActionResultHandler.
        TaskManager.inst().commit(handler.handler, DeleteItemTask(handler, media.id, media.userId), 1)
    }

    override fun doRunSmallVideoPreloadTask(key: String, vid: String?, url: String?, type: Int, shortVideoPreloadNetTask: Any) {

        // Posts the release task to the preload work handler, so it runs later on that handler's
        // thread, not inline in the caller.
        PreloadManager.workHandler.post(VideoEngineReleaseTask(key, shortVideoPreloadNetTask, type, vid, url))
    }

    /**
     * Handles the result of doClickDelete. The reported id is not checked. With a null activity, a
     * success does nothing at all, so the media is not marked deleted. Failures are silent.
     */
    internal class DeleteCallback(private val activity: Activity?, private val media: Media) : ActionCallback {

        override fun onSuccess(id: Long) {
            if (activity != null) {
                // A successful delete marks the media's UGC info deleted before the statistic
                // event is posted and the toast is shown.
                val ugcInfo = media.buildUGCInfo(-1)
                ugcInfo.setDelete(true)
                BusProvider.post(DeleteStatisticEvent(media))
                ToastUtils.showToast(activity, R.string.smallvideo_delete_video_success)
            }
        }

        override fun onFailure() {
        }
    }

    /**
     * Shows a success toast only when the activity is non-null; the group id is not checked and
     * failures are silent.
     */
    private class DislikeCallback(private val activity: Activity?) : ItemResultCallback {

        override fun onSuccess(groupId: Long) {
            if (activity != null) {
                ToastUtils.showToast(activity, R.string.smallvideo_dislike_video_success)
            }
        }

        override fun onFailure(e: Exception) {
        }
    }

    /**
     * Handles the result of doClickFavor. It toggles the UGC info repin flag and mirrors the new
     * state into media.userRepin as 1 or 0.
     */
    private class FavorCallback(private val media: Media, private val context: Context?, private val textView: TextView,
                                private val itemView: View, private val afterClickFavor: Runnable?) : ItemActionCallback {

        override fun onFailure(e: Exception) {
            // The attempted action is inferred from media.isRepin when the failure arrives.
            // Example: isRepin false gives isFavor true, and the favor-fail toast is shown.
            val isFavor = !media.isRepin
            ShortVideoMonitorUtils.monitorTiktokFavorError(e, isFavor)
            if (isFavor) {
                ToastUtils.showToast(context, R.string.smallvideo_action_detail_favor_fail)
            } else {
                ToastUtils.showToast(context, R.string.smallvideo_action_detail_unfavor_fail)
            }
        }

        override fun onSuccess(groupId: Long) {
            // A result for any other id is ignored entirely, including the runnable and the bus
            // event.
            if (media.id == groupId) {
                val ugcInfo = media.buildUGCInfo(-1)
                // Flips the stored flag instead of setting it from the request. Example: repin
                // false becomes true, so the favor toast shows and userRepin becomes 1; a second
                // success for the same id flips it back.
                ugcInfo.setRepin(!ugcInfo.repin)
                if (ugcInfo.repin) {
                    ToastUtils.showToast(context, R.string.smallvideo_action_detail_favor_success)
                    media.userRepin = 1L
                } else {
                    ToastUtils.showToast(context, R.string.smallvideo_action_detail_unfavor_success)
                    media.userRepin = 0L
                    // Only the unfavorite path resets the label text and the item's selected
                    // state.
                    textView.text = AbsApplication.getInst().getString(R.string.smallvideo_action_favor)
                    itemView.isSelected = false
                }
                afterClickFavor?.run()
                BusProvider.post(DetailEvent(52))
            }
        }
    }

    /**
     * Handles the result of doClickFavorForLite, with the direction taken from media.userRepin
     * alone. A value of 0 becomes 1 and any other value becomes 0. Each path posts a RequestKey
     * with the new state and the media id.
     */
    private class RepinCallback(private val media: Media, private val context: Context?) : ItemActionCallback {

        override fun onSuccess(groupId: Long) {
            if (media.id == groupId) {
                if (media.userRepin == 0L) {
                    media.userRepin = 1L
                    BusProvider.post(RequestKey(1, media.id))
                    ToastUtils.showToast(context, R.string.smallvideo_action_detail_favor_success)
                } else {
                    media.userRepin = 0L
                    BusProvider.post(RequestKey(0, media.id))
                    ToastUtils.showToast(context, R.string.smallvideo_action_detail_unfavor_success)
                }
                BusProvider.post(DetailEvent(52))
            }
        }

        override fun onFailure(e: Exception) {
            // userRepin is unchanged on failure, so 0 means a favorite failed and any other value
            // means an unfavorite failed.
            if (media.userRepin == 0L) {
                ToastUtils.showToast(context, R.string.smallvideo_action_detail_favor_fail)
            } else {
                ToastUtils.showToast(context, R.string.smallvideo_action_detail_unfavor_fail)
            }

        }
    }

    /**
     * Leaves clientExtraParams unchanged.
     */
    override fun appendPlayUrlParam(clientExtraParams: JSONObject) {
    }
}
