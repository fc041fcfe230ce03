/*
 * Declares one service interface through which the small-video feature reaches the hosting feed
 * and app. In the first group, every member except tabHostId takes a DockerContext and reads or
 * drives a feed controller reachable from it: null and validity checks, data lists, the pending
 * item, scrolling, header count and size. The remaining groups cover category bookkeeping, parsing
 * cells from JSON or a database Cursor, publishing entry points, dislike UI, deduplication records
 * and String bundle keys exposed as getter and setter pairs. The interface holds no state, so any
 * order between calls is up to the implementation.
 */
package com.bytedance.smallvideo.depend

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import app.ugc.impression.FeedImpressionManager
import app.detail.util.DetailEventListener
import lib.app.feature.smallvideo.core.detail.gold.GoldViewHolder
import app.detail.net.FeedLoader
import app.detail.net.MediaListCallback
import app.ugc.feed.callback.FeedCallback
import lib.app.feature.smallvideo.core.helper.MpEventHelper
import lib.app.feature.smallvideo.core.interactor.DetailCallback
import app.docker.item.ItemFactory
import app.resume.ViewPagerResumeCallback
import lib.core.feed.base.groupmodify.GroupModifyClient
import app.detail.control.DetailParams
import video.feed.api.FeedEventListener
import video.feed.api.FeedMarker
import video.feed.api.FeedSizeListener
import video.feed.api.FeedVideoController
import lib.core.tiktok.depend.dislike.DislikePopupWindow
import video.feed.card.FeedCardClickHandler
import video.feed.card.FeedCardHost
import video.feed.card.FeedCardMarkerC
import lib.core.tiktok.depend.refresh.PullFeedRefreshEventCallback
import lib.core.tiktok.depend.repository.CachedCardsResponse
import lib.core.tiktok.depend.repository.RepositoryListener
import lib.core.tiktok.depend.repository.TiktokRepository

import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.feedparse.exception.ParseCellException
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.cellref.CellRefEntity
import com.bytedance.article.common.model.feed.CategoryItem
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.ad.api.domain.event.AdSendStatsData
import com.bytedance.news.common.service.manager.IService
import com.bytedance.tiktok.base.model.base.ImageUrl
import com.ss.android.article.base.feature.feed.docker.DockerContext
import com.ss.android.article.dislike.model.DislikeDialogCallback

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Many members return nullable types, such as ViewTreeObserver?, CellRef?, List<CellRef>?,
 * FeedCardClickHandler? and DislikePopupWindow?. An implementation can therefore report that
 * nothing is available, and callers must check these results before use.
 */
interface ISmallVideoMainDepend : IService {

    //for callback
    fun isViewValidFromFeedController(dockerContext: DockerContext): Boolean
    /**
     * A null result is allowed, so callers that attach listeners must null-check it.
     * isFeedControllerNull and isViewValidFromFeedController take the same DockerContext and can
     * be queried beforehand.
     */
    fun getViewTreeObserverFromFeedController(dockerContext: DockerContext): ViewTreeObserver?
    fun getPendingItemFromFeedController(dockerContext: DockerContext): CellRef?
    fun getAdapterDataFromFeedController(dockerContext: DockerContext): List<CellRef>?
    fun getDataFromFeedController(context: DockerContext): ArrayList<CellRef>?
    fun refreshListWithFeedController(dockerContext: DockerContext)
    fun feedSmoothScrollToPositionWithFeedController(dockerContext: DockerContext, position: Int)
    /**
     * item is nullable, so passing null is part of the contract. Likewise,
     * getPendingItemFromFeedController may return null.
     */
    fun updatePendingItemToFeedController(dockerContext: DockerContext, item: CellRef?)
    fun notifyDataChangeToFeedController(dockerContext: DockerContext)
    fun getHeaderViewsCountFromFeedController(dockerContext: DockerContext): Int
    fun getHeightFromFeedController(dockerContext: DockerContext): Int
    fun isFeedControllerNull(dockerContext: DockerContext): Boolean
    /**
     * The caller supplies the Rect as an out-parameter alongside a Boolean result, the same shape
     * as View.getGlobalVisibleRect.
     */
    fun getGlobalVisibleRectFromFeedController(dockerContext: DockerContext, rect: Rect): Boolean
    /**
     * This is the only property in the group and it takes no DockerContext, so the signature gives
     * it one value per implementation rather than one per feed context.
     */
    val tabHostId: Int
    /**
     * anchor, itemRef and callback are all nullable, so this may be called without a view or an
     * item. handleMoreIconClickedAction on the next line requires a non-null itemRef and anchor
     * instead.
     */
    fun handleDockerPopIconClick(context: DockerContext, anchor: View?, itemRef: CellRef?, position: Int, skipPopupDialog: Boolean, callback: DislikeDialogCallback?)
    fun handleMoreIconClickedAction(context: DockerContext, position: Int, itemRef: CellRef, anchor: View)

    //for smallvideo
    fun tryInitSoundPoolHelper()
    fun monitorFeedClickStart()
    fun isMainActivityActive(activity: Activity?): Boolean
    fun bindCoinShareView(scene: String?, parent: View?, oldView: View?)
    fun isPluginInstall(packagename: String?): Boolean
    fun getMainCommentLayer(context: Context): ViewGroup?
    fun instanceOfNewDislikeDialog(dialog: Any): Boolean
    fun enableClassVerify()
    fun disableClassVerify()
    fun getConcernId() : Long
    /**
     * doDislikeAction is a non-null Runnable handed over with the request. Whether and when it
     * runs, and what the Boolean result means, is decided by the implementation.
     */
    fun blockUserWithCheck(context: Context?, actionType: Int, extraJson: JSONObject?, doDislikeAction: Runnable):Boolean
    fun isHuoshanVideoTabInSecond(): Boolean
    fun isHuoshanVideoTabInThird(): Boolean

    fun isCategoryViewedRecently(category: String): Boolean

    /**
     * The block takes no arguments and returns Unit, and nothing in the type fixes its thread. The
     * block must therefore not assume which thread it runs on.
     */
    fun asyncWithCellRefDao(block: () -> Unit)
    fun asyncUpdateCellRefDao(cellRef: CellRefEntity)
    fun deleteWithCellRefDao(entity: CellRefEntity)
    fun isIArticleMainActivityContext(context: Context?): Boolean
    fun isActivityMainContext(activity: Activity?): Boolean
    fun getMediaMakerTimeStamp(): Long
    fun addMediaMakerTask(entity: Any?)
    fun clearMediaMakerTask(entity: Any?)
    fun cancelMediaMakerTask(taskId: Long)
    fun monitorVideoPost(entity: Any?, status: Int)
    fun getCategoryItemConcernId(category: String): Long
    /**
     * Its (CellRef?, JSONObject?, Boolean) -> Boolean shape lines up with the extractCellData
     * lambdas of parseLocalCell and parseRemoteCell. However, those lambdas are typed on T and
     * supplied by the caller, so the interface does not wire this member to them.
     */
    fun extractCellData(ref: CellRef?, obj: JSONObject?, remote: Boolean): Boolean
    fun extractFilterWords(ref: CellRef?, obj: JSONObject?, remote: Boolean)
    fun addNQEforReport(jsonObject: JSONObject?)
    fun appendPlayUrlParam(clientExtraParams: JSONObject?)
    fun addHistoryReadRecord(mediaId: Long)
    fun asyncSaveCategoryOther(ref: CellRef?, justUpdate: Boolean, categoryName: String?)

    //发布器
    val networkType2: NetworkUtils.NetworkType
    fun navigateToPublisher(context: Activity?, targetUrl: String?, bundle: Bundle?, entryId: String): Boolean
    fun getReportModelManager(): FeedCallback

    //for main feed category
    fun getFollowFragment(): Fragment
    fun getFollowFragmentClass(): Class<out Fragment>
    fun onImmerseCategorySetAsPrimaryPage(context: Context)
    fun onImmerseCategoryUnsetAsPrimaryPage(context: Context)
    fun onImmerseCategoryFirstFramePreDraw(context: Context)
    fun isUIScreenContext(fragment: Fragment): Boolean

    //for immerse tab
    fun setIsOnPageSelectedFollowCategory(value: Boolean)

    fun tryLocaleWithoutLimit(isForce: Boolean)
    fun getSmallVideoEventManger(): DetailEventListener
    fun setCategoryTopTime(category: String, time: Long)
    fun getCategoryMap(type: Int): Map<String, CategoryItem>
    fun getCategoryAllPosition(): Int
    fun setCategoryViewTime(category: String, time: Long)
    fun getCategoryRefreshInterval(): Long
    fun resetCategoryTipTime(category: String, time: Long)
    fun setCategoryRefreshTipTag(tag: String)
    /**
     * The signature only promises a returned list. Callers should use the result rather than
     * expect data or list to be changed in place.
     */
    fun getCleanList(data: List<CellRef>, list: List<CellRef>, keepOld: Boolean): List<CellRef>
    fun setPullFeedRefreshEventCallback(callback: PullFeedRefreshEventCallback)

    fun getCellProviderSwitch(): Boolean

    fun enterShortVideoDraw(url: String?, lastFeedAdInstance: Int): String?
    fun startToRecordTiktokVideo(context: Context?, inputExtJson: String?, musicId: Long?)

    //cellprovider
    fun isOtherPersistentType(cellType: Int): Boolean
    /**
     * Generic over T : CellRef so that the caller picks the concrete cell type. newCell builds a T
     * from a category and a behot time, and extractCellData fills it. Here extractCellData gets a
     * nullable JSONObject, while the remote variant below gets a non-null one. A null return means
     * no cell was produced. ParseCellException is declared for Java callers, and Kotlin callers
     * are not forced to catch it.
     */
    @Throws(ParseCellException::class)
    fun <T : CellRef> parseLocalCell(cellType: Int, category: String, cursor: Cursor, newCell: (category: String, behotTime: Long) -> T, extractCellData: (data: T, ref: JSONObject?, isLocalLoad: Boolean) -> Boolean): T?
    @Throws(ParseCellException::class)
    fun <T : CellRef> parseRemoteCell(obj: JSONObject, categoryName: String, behottime: Long, newCell: (category: String, behotTime: Long) -> T, extractCellData: (data: T, ref: JSONObject, isLocalLoad: Boolean) -> Boolean): T?

    fun getItemActionV3Type(pendingItem: CellRef): Int

    /**
     * The result is a Map keyed by String, so two categories with the same key cannot both be
     * kept. Which one wins is left to the implementation.
     */
    fun parseCategoryList(data: JSONArray, remote: Boolean): Map<String, CategoryItem>

    //for main feed logic
    fun setLaunchDefaultShortVideoPage(defaultShortVideo: Boolean)

    //mian Entrance
    fun isMainEntranceFrontCamera(): Boolean
    fun isMainEntranceCaptureDefault(): Boolean

    /**
     * addCellItem accepts a nullable category and JSON, while the click and visited variants
     * require both a category and a CellRef. uploadFeedDedupItems takes no arguments, so anything
     * it sends must already be held by the implementation.
     */
    fun addCellItem(category: String?, feedDeduplicationJson: JSONObject?, groupId: Long, clicked: Boolean)
    fun addFeedClickCellItem(category: String, cellRef: CellRef)
    fun addFeedVisitedCellItem(category: String, cellRef: CellRef)
    fun uploadFeedDedupItems()

    fun getFeedApiStreamVersion(): String
    fun getDislikeDialogManager(): FeedCardClickHandler?

    fun notifyDislikeMonitorNotSupport(item: CellRef)
    fun notifyDislikeMonitorError(item: CellRef)

    fun isHuoshanVideoTabInForth(): Boolean
    fun recordLastGid(groupID: Long, currentTimeMillis: Long)

    fun setEnterContext(fragment: Fragment, enterContext: Map<String, String>)

    fun preparePublisherBundle(extJson: JSONObject, isUGC: Boolean, showSwitchLayout: Boolean): Bundle

    /**
     * creator is nullable, so registering null is allowed by the signature.
     */
    fun registerFeedComponentCreator(creator: ItemFactory<*, *>?)
    fun playSoundOnThread(soundType: Int)
    fun postDetailEnterEvent()
    fun onFeedStop()

    /**
     * Registration and removal take the same non-null client type. Callers must keep the instance
     * they registered and pass it back to unregisterGroupModifyClient.
     */
    fun registerGroupModifyClient(client: GroupModifyClient)
    fun unregisterGroupModifyClient(client: GroupModifyClient)

    fun canShowLiveStatus(userId: Long): Boolean
    fun shouldAvatarShowLivingAnimation(): Boolean
    fun gotoLiving(context: Context?, userId: Long)

    fun startRecordByDetailEventManager()
    fun addFlowDataOnView(view: View?, debugInfo: String?, addToFirst: Boolean, isVideoCard: Boolean)
    fun reportDislike(action: FeedCardHost.FeedCardHostMarker)
    fun createArticleRecentFragment(): Fragment
    fun addIRecentFragmentToMainContext(activity: Activity?, fragment: ViewPagerResumeCallback)

    fun showDislike(activity: Activity?, anchor: View, categoryName: String, cellRef: CellRef, callback: FeedCardMarkerC)
    fun createDislikePopupWindow(context: Context?): DislikePopupWindow?

    fun forceDownloadPlugin(packageName: String)
    fun showMainToast(msg: String)

    fun getTiktokAdShowInterval(): Int

    fun isJatoEnable() : Boolean

    fun createSmallVideoLoadMoreEngine(loadMoreListener: MediaListCallback?): FeedLoader
    fun isShortVideoAvailable(): Boolean

    fun onUnsetAsPrimaryPage(activity: Activity?)
    /**
     * These String keys are exposed through explicit get and set methods rather than Kotlin
     * properties. BUNDLE_GROUP_ID and BUNDLE_ITEM_ID have only getters, so they can be read but
     * not changed through this interface.
     */
    fun getBUNDLE_CONCERN_ID(): String
    fun setBUNDLE_CONCERN_ID(name: String)
    fun getBUNDLE_PREVIOUS_TASK_ID(): String
    fun getBUNDLE_TO_USER_ID(): String
    fun setBUNDLE_TO_USER_ID(name: String)
    fun getBUNDLE_STAY_TT(): String
    fun setBUNDLE_STAY_TT(name: String)
    fun getBUNDLE_QUICK_LAUNCH(): String
    fun setBUNDLE_QUICK_LAUNCH(name: String)
    fun getBUNDLE_GROUP_ID(): String
    fun getBUNDLE_ITEM_ID(): String
    fun setBUNDLE_PREVIOUS_TASK_ID(name: String)
    fun getBUNDLE_PUSH_LAUNCH_TIKTOK_TAB(): String
    fun setBUNDLE_PUSH_LAUNCH_TIKTOK_TAB(name: String)
    fun getBUNDLE_PREVIOUS_TASK_INTENT(): String
    fun setBUNDLE_PREVIOUS_TASK_INTENT(name: String)
    fun isPrimaryPage(activity: Activity?, fragment: ViewPagerResumeCallback): Boolean
    /**
     * A holder is identified only by an Int hash. The value passed here and the one passed to
     * onUnbindViewHolder are the only link between the two calls.
     */
    fun onBindViewHolder(hash: Int)
    fun onUnbindViewHolder(hash: Int)
    /**
     * This overloads the two-argument startAdsAppActivity by adding a nullable pkgName. Kotlin
     * picks the overload by argument count, and both return Boolean.
     */
    fun startAdsAppActivity(context: Context?, openUrl: String?, pkgName: String?): Boolean

    fun getVALUE_ENTER_FROM_PUSH_HISTORY(): String
    fun setVALUE_ENTER_FROM_PUSH_HISTORY(name: String)
    fun getLAST_FEED_AD_INSTANCE(): String
    fun setLAST_FEED_AD_INSTANCE(name: String)
    /**
     * Unlike the String keys around it, this pair holds an Int, and it is settable. Callers
     * comparing against it should read it each time rather than keep a copy.
     */
    fun getLAST_FEED_AD_INSTANCE_INVALID_VALUE(): Int
    fun setLAST_FEED_AD_INSTANCE_INVALID_VALUE(value: Int)
    fun getVideoFeedAutoPlayEnableByLocalSettings(): Boolean
    fun getFeedCategoryNameConfig(): JSONObject
    /**
     * Returns null when no helper is made, so search callers must handle a missing
     * FeedVideoController.
     */
    fun createSearchTopHelper(context: Context, tab: String, helperContext: FeedVideoController.FeedControllerMarker): FeedVideoController?
    fun newBoostRequest(): FeedSizeListener?

    fun isPublisherPluginInstalled(): Boolean

    fun removeAdData(ref: CellRef)

    fun newSmallVideoChallengeEventInteractor(params: DetailParams): DetailCallback
    /**
     * Returns a nullable GoldViewHolder even though detailParams is required, so callers must be
     * ready for no holder.
     */
    fun newSmallVideGoldViewHolder(activity: FragmentActivity?, container: View?, detailParams: DetailParams): GoldViewHolder?

    fun onPublickIconClick(activity: Activity?, anchor: View?, horizontalOffset: Int)

    fun proxyClose(activity: Activity, closeController: FeedMarker): Boolean

    fun onDockerItemClick(context: DockerContext, pos: Int, dockerItem: IDockerItem)

    fun changeScreenAuto(act: Activity)

    fun isHuoshanTabReplacedByCinemaTab(): Boolean

    /**
     * JSONException is declared for Java callers. Kotlin callers are not forced to handle it, so a
     * malformed extJson may surface as an uncaught exception.
     */
    @Throws(JSONException::class)
    fun isSmallVideoFromSearch(extJson: JSONObject): Boolean

    fun startAdsAppActivity(context: Context?, openUrl: String?): Boolean
    fun onLoadingStatusChanged(activity: Activity?, fragment: ViewPagerResumeCallback)
    fun isPushBackFeed(activity: Activity): Boolean
    fun notifyFeedListSlideStatus(status: Int)
    /**
     * A LifecycleOwner and a LiveData<Boolean> are passed together, which matches the
     * observe(owner, observer) pairing of LiveData. The result is a non-null FeedEventListener.
     */
    fun newSmallVideoLuckyCatViewHolder(context: Context?, lifecycleOwner: LifecycleOwner, containerVisible: LiveData<Boolean>, container: ViewGroup, mDetailParams: DetailParams, isImmerse: Boolean): FeedEventListener

    fun enableCameraOrientationConfig(): Boolean
    /**
     * maxCount is passed as a plain Int with no range in the type, and the manager may be null.
     */
    fun createFeedImpressionManager(context: Context, maxCount: Int): FeedImpressionManager?
    fun createTiktokRepository(context: Context, feedcard: Boolean, category: String, listener: RepositoryListener): TiktokRepository
    fun getArticleAspectRatio(imageUrl: ImageUrl, isGroupAd: Boolean, categoryName: String?): Float
    /**
     * Returns Unit despite the get prefix, so any result must travel through the passed, nullable
     * response object.
     */
    fun getCachedCards(response: CachedCardsResponse?)
    fun getHuoshanCardSingleDislikeEnabled(): Boolean
    fun getMpEventHelper(): MpEventHelper
    fun onResumeDetailMediator()
    fun onSmallVideoGoVideoDetail(jsonObject: JSONObject?)
    fun postAggrPageFavorSyncEvent(mediaId: Long, userPin: Int, isQuestionOrShortVideoOrAudio: Boolean)
    fun reportSmallVideoOutsidePreload(category: JSONObject, groupId: Long)
    fun sendAdsStats(adsendStatsData: AdSendStatsData?)

}
