/*
 * Declares the services other modules use to reach small video code. It covers lookup and update
 * of Media and FeedItem objects by an Int key and a Long id, and factories for detail page parts
 * such as share, digg, comment, avatar, title bar and bottom bar. It also covers fragment
 * creation, building statistics parameters, and click handling for delete, dislike and favor. Many
 * factories return nullable results, so callers must handle a missing component.
 */
package com.bytedance.smallvideo.depend

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment

import com.bytedance.article.common.ui.DiggAnimationView
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache
import com.bytedance.services.tiktok.api.IAvatarBaseComponent
import com.bytedance.services.tiktok.api.IDiggComponentClickInterface
import com.bytedance.services.tiktok.api.IDiggUpdateComponent
import com.bytedance.services.tiktok.api.IProfileCloseHeaderCallback
import com.bytedance.services.tiktok.api.IShareClickHandler
import com.bytedance.ugc.ugcapi.view.follow.FollowBtnStyleHelper
import com.ss.android.ugc.detail.detail.model.CellData
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.feed.model.FeedItem

import app.detail.share.AbstractJumpHandler
import app.detail.share.ShareEntryType
import app.detail.share.ShareHelper
import app.detail.net.Marker
import app.detail.control.DetailParams
import app.detail.control.DetailHost
import app.container.manager.ContainerHost
import app.player.api2.VideoPlayer
import video.feed.api.FeedMarkerHost
import video.feed.api.ViewAttacher
import video.feed.api.FeedCallbackMarker
import video.player.api.PlayerMarker
import app.detail.host.CommentPageCallback
import app.detail.host.DetailFragmentHost
import app.detail.holder.IDetailViewHolder

import org.json.JSONArray
import org.json.JSONObject

interface ISmallVideoCommonService : IService {
    /**
     * Reads take a key plus a Long id. The matching update takes only the key and a nullable
     * Media, with no separate id.
     */
    fun getMediaFromDetailManager(key: Int, id: Long): Media?
    fun updateDetailManagerMedia(key: Int, media: Media?)
    fun appendPlayUrlParam(clientExtraParams: JSONObject)
    fun updateMedia(detailType: Int, media: Media?)
    fun getMedia(detailType: Int, mediaId: Long): Media?
    fun autoScaleValue(value: Int): Int
    fun getTempAddMediaList(): List<Media>?
    fun isNightMode(): Boolean
    /**
     * Setter paired with getVideoConstantsPrefix below. Both the value set and the value returned
     * may be null.
     */
    fun setVideoConstantsPrefix(key: String?)
    fun getQueryDetailApi(): SmallVideoDetailRequestApi?
    fun getFeedItem(key: Int, id: Long): FeedItem?
    fun getVideoConstantsPrefix(): String?
    fun isSmallVideoPlaying(): Boolean
    fun getMainTabTikTokFragmentArgs(): Bundle
    fun getMainTabTiktokFragment(): Fragment
    fun getLocalVideoInfo(mediaId: Long): TiktokVideoCache?
    fun newSmallVideoShareComponent(fragment: Fragment, mRootView: View?, fromPage: String?,  detailParams: DetailParams?, isExternalWebVideo: Boolean, shareClick: IShareClickHandler, useUnderBar: Boolean, fadeBoldText: Boolean, mHostRuntime: ContainerHost): FeedCallbackMarker?
    fun newSmallVideoDiggComponent(@NonNull fragment: Fragment, fromPage: String, type: Int, mRootView: View, isShowFollow: Boolean, viewStubId: Int?, detailParams: DetailParams?, diggAnimation: DiggAnimationView, diggCallBack: IDiggComponentClickInterface): IDiggUpdateComponent?
    fun mocNormalEvent(media: Media?, detailParams: DetailParams?, event: String?, position: String?, fromPage: String?)
    fun getShareChannelConfig(): JSONArray?
    fun newSmallVideoCommentComponent(fragment: Fragment, type: Int, mRootView: View, isShowFollow: Boolean, fromPage: String?, clickHandler: ViewAttacher, viewStubId: Int?, detailParams: DetailParams?): FeedMarkerHost?
    fun newSmallVideoBottomBar(type: Int, mRootView: View, isShowFollow: Boolean, viewStubId: Int?): DetailHost?
    fun newSmallVideoTitleBarView(context: Context): PlayerMarker
    /**
     * Unlike the nullable factories around it, this returns a non-null CommentPageCallback and
     * requires a non-null DetailParams.
     */
    fun newSmallVideoCommentView(rootView: View?, iTikTokFragment: DetailFragmentHost, fragment: Fragment, detailData: DetailParams): CommentPageCallback
    fun newSmallVideoPlayView(itemView: View, isAd: Boolean): IDetailViewHolder
    fun getTiktokUserProfileFragment(requestUrl: String?, extra: String?, callback: IProfileCloseHeaderCallback, profileTabFilterHead: View?): Fragment?
    fun filterDataFromFeedList(it: List<CellData>, detailType: Int): List<Media>
    fun getLoadmoreHolder(): Marker
    /**
     * shortVideoPreloadNetTask is typed Any, so the interface puts no type constraint on it. vid
     * and url may be null.
     */
    fun doRunSmallVideoPreloadTask(key: String, vid: String?, url: String?, type: Int, shortVideoPreloadNetTask: Any)
    /**
     * Takes a JSONObject and returns a JSONObject. getCommonStatisticParams below takes no
     * JSONObject and returns one.
     */
    fun getCommonParams(media: Media, detailParams: DetailParams, position: Int, params: JSONObject): JSONObject
    fun getCommonStatisticParams(media: Media, activityParams: DetailParams, position: Int): JSONObject
    fun showSharePanelOnWechatIcon(): Boolean
    fun createShortVideoController(): VideoPlayer
    @Nullable
    fun createJumpHandler(type: ShareEntryType, context: Context?, jumpInfo: ShareHelper): AbstractJumpHandler?
    fun createSmallVideoFollowBtnStyleHelper(context: Context): FollowBtnStyleHelper
    /**
     * doClickDelete and doClickFavorForLite require a Media, while doClickDislike and doClickFavor
     * accept null. doClickFavorForLite also has no itemView argument.
     */
    fun doClickDelete(media: Media, activity: Activity?)
    fun doClickDislike(media: Media?, activity: Activity?)
    fun doClickFavor(media: Media?, context: Context?, params: DetailParams?, itemView: View?, runnable: Runnable?)
    fun doClickFavorForLite(media: Media, context: Context?, params: DetailParams?, runnable: Runnable?)
    fun getDisableDetailCommentListLeakOpt(): Boolean
    fun getTiktokFragmentClass(): Class<out Fragment>
    fun isPlaying(): Boolean
    /**
     * Returns a nullable avatar component. Like the other factories, it takes a type, a root view,
     * a follow flag and an optional view stub id.
     */
    fun newSmallVideoAvatarComponent(detailParams: DetailParams?, fragment: Fragment, type: Int, mRootView: View, isShowFollow: Boolean, viewStubId: Int?): IAvatarBaseComponent?
    fun syncActivityAndPersistMediaData(params: DetailParams, media: Media?)
}
