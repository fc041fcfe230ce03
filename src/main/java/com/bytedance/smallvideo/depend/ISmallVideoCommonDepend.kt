/*
 * Declares the broad set of host services that small video code depends on: network and display
 * state, feature flags, parsing of feed cells into FeedItem lists, video engine tuning, fragment
 * and view creation, share and interaction helpers, and event reporting. Most flag methods take no
 * arguments and return a plain Boolean or Int. The parse and delete methods share one shape: a
 * CellRef, a mutable ArrayList of FeedItem, and a Boolean result.
 */
package com.bytedance.smallvideo.depend

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.services.tiktok.api.brightness.ISmallVideoDetailBrightnessAction
import com.bytedance.services.tiktok.api.share.ISmallVideoCollectionShare
import com.bytedance.services.tiktok.api.share.ISmallVideoDetailShare
import com.bytedance.tiktok.base.model.base.ShareInfo
import com.bytedance.tiktok.base.model.base.UserInfo
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.ttvideoengine.TTVideoEngine

import app.detail.util.ListOperations
import video.player.FragmentType
import video.feed.list.FeedActionListener
import video.feed.list.FeedMarkerC

import java.util.ArrayList

import kotlin.Pair

interface ISmallVideoCommonDepend : IService {
    fun getSmallVideoTopicHelper(forumInfo: ForumInfo?, context: Context?): ISmallVideoCollectionShare
    fun isWifi(context: Context): Boolean
    fun getSmallVideoMusicHelper(context: Activity, extJson: String, musicId: Long, shareInfo: ShareInfo): ISmallVideoCollectionShare
    fun getSmallVideoPreloadManager(): ListOperations
    fun isShortVideoNorteMexEnabled(): Boolean
    fun getTTMPluginName(): String
    fun getSmallVideoDetailBrightness(): ISmallVideoDetailBrightnessAction?
    fun getAllowPlay(): Boolean
    fun setAllowPlay(allowPlay: Boolean)
    /**
     * The returned CellRef is nullable, so callers must check it before use. categoryName may also
     * be null.
     */
    fun parseArticleCell(json: String, categoryName: String?): CellRef?
    fun requestOptimizedScene()
    /**
     * isLynxCard and parseLynxCard take the same CellRef. The parse method also receives a mutable
     * FeedItem list and reports a Boolean. parsePlogCard and isPlogCard follow the same pattern.
     */
    fun parseLynxCard(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean
    fun isLynxCard(cellRef: CellRef): Boolean
    fun parsePlogCard(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean
    fun isPlogCard(cellRef: CellRef): Boolean
    fun getFeedTimeOut(): Int
    fun autoScaleValue(value: Int): Int
    fun isNightMode(): Boolean
    fun isFreeFlow(): Boolean
    fun isUseNewDivider(): Boolean
    fun getLightCellSpace(): Int
    fun getLightFeedCardEnable(): Boolean
    fun isRemoveOldEventEnable(): Boolean
    fun getCurrentConnectionType(): Int
    fun isNetworkAvailable(context: Context): Boolean
    /**
     * Returns a non-null View for an Android layout resource id. Parent may be null, and context
     * must be an Activity.
     */
    fun getViewTree(context: Activity, parent: ViewGroup?, layoutResource: Int, settingsUseCache: Boolean): View
    fun getDataLoaderSpeedInBPS(): Int
    fun goBackground()
    /**
     * Returns a nullable Fragment chosen by FragmentType, so callers must handle a null result.
     */
    fun createFragment(type: FragmentType, bundle: Bundle, media: Media): Fragment?
    fun getAPI_URL_PREFIX_I(): String
    fun getApiPrefixConstantsI(url: String): String
    fun getDisableDetailCommentListLeakOpt(): Boolean
    fun getDisableDetailCommentListRedrawOpt(): Boolean
    fun delLive(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean
    fun releaseLive(context: Context?)
    fun startDataLoader()
    fun addImmerseCategoryColdStartCostNode(key: String)
    /**
     * Returns a kotlin.Pair of an Int level and a list of definition strings.
     */
    fun urlLevelAndExpectDefinition(): Pair<Int, List<String>>
    fun tiktokOffscreenPagerLimit(): Boolean
    fun tiktokUseMultiDefinitionUrl(): Boolean
    fun tiktokDetailBreathAnimOptEnable(): Boolean
    fun tiktokDetailPauseVideoWhenDragOptEnable(): Boolean
    fun isUseViewpager2Enabled(): Boolean
    fun enableShortVideoPreLoad(): Boolean
    fun onImmerseCategoryPreRender(isDataReady: Boolean)
    fun onImmerseCategoryVideoPlay(success: Boolean, failReason: String?)
    fun onImmerseCategoryLoadMore(success: Boolean, failReason: String?, isResume: Boolean)
    fun recordEnterDetail()
    fun recordDetailStayTime(stayTime: Long)
    fun isIYZShouldIntercept(): Boolean
    fun isPrivateApiAccessEnable(): Boolean
    /**
     * This method, setEnginePlayOptionSkipLooper and setAudioCompressor all take a nullable
     * TTVideoEngine, so each must accept a missing engine.
     */
    fun setLittleVideoDynamicBufferLoadController(videoEngine: TTVideoEngine?, isPreload: Boolean)
    fun saveDataSearchAdReport(requestId: String?, categoryName: String?, groudId: String?)
    fun enableShortVideoJsonOpt(): Boolean
    fun clearDataSearchAdReport()
    fun setEnginePlayOptionSkipLooper(videoEngine: TTVideoEngine?, isGetPositionSkipLoop: Int)
    fun getSmallVideoDetailHelper(): ISmallVideoDetailShare
    fun handleFollowQues(context: Context?, media: Media?, categoryName: String?, followActionDoneListenerList: List<IFollowButton.FollowActionDoneListener>)
    /**
     * Overloaded: this form takes a View and the next takes a Context. Both take the same nullable
     * media and category arguments.
     */
    fun handleDiggQues(dorveTiaView: View?, media: Media?, categoryName: String?)
    fun handleDiggQues(context: Context?, media: Media?, categoryName: String?)
    fun isTiktokDropFrameEnable(): Boolean
    fun reportActionForMedia(id: Long, set: Boolean)
    /**
     * Requires a non-null Context and a FeedMarkerC, and may return null.
     */
    fun createFeedQueryCaller(context: Context, listener: FeedMarkerC): FeedActionListener?
    fun reportTryPlayStep(step: Int, isPrivateConform: Boolean)
    /**
     * Returns an Int, not a Boolean, so callers compare its value rather than test it as a
     * condition.
     */
    fun isBeforeGoBackground(): Int
    fun isMinimalismAbtest(): Boolean
    fun isLiveCard(cellRef: CellRef): Boolean
    fun addLiveUserWithAnimation(userinfo: UserInfo?)
    fun setAudioCompressor(videoEngine: TTVideoEngine?, audioType: Int,
                           targetLoudness: Float, forbidCompressor: Int, srcLoudness: Float, srcPeak: Float)
    fun isNearbySmallVideoCard(cellLayoutStyle: Int): Boolean
    fun topActivityIsMainActivity(): Boolean
}
