/*
 * Answers the small-video module's host-dependency interface, mostly with fixed values: no-op
 * bodies, constant booleans and numbers, empty or null results, and freshly built empty helper
 * objects. Only a few members do real work. changeScreenAuto forwards to the night-mode singleton,
 * showMainToast looks up a registered service, networkType2 queries the current network, and
 * isSmallVideoFromSearch reads one JSON field. The shared state is a set of bundle and event key
 * strings with getters and setters, plus a weakly held refresh callback. No method depends on
 * another having been called first, because none of the fixed answers reads that state.
 */
package com.tt.videolib.impl

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.feedparse.exception.ParseCellException
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.cellref.CellRefEntity
import com.bytedance.article.common.model.feed.CategoryItem
import com.bytedance.article.common.model.feed.CtrlFlag
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.ad.api.domain.event.AdSendStatsData
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.tiktok.base.model.base.ImageUrl
import com.ss.android.article.base.feature.feed.docker.DockerContext
import com.ss.android.article.dislike.model.DislikeDialogCallback
import com.ss.android.common.app.AbsApplication
import com.ss.android.theme.NightModeSetting
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.tt.videoapi.depend.ISupremeForVideoDepend

import app.ugc.impression.FeedImpressionManager
import app.detail.util.DetailEventListener
import deps.base.module.video.shortvideo.detail.gold.SmallVideoGoldViewHolder
import app.detail.net.FeedLoader
import app.detail.net.MediaListCallback
import app.ugc.feed.callback.FeedCallback
import app.preload.MediaListener
import deps.base.module.video.shortvideo.interactor.ChallengeEventInteractor
import app.docker.item.ItemFactory
import deps.common.feed.core.group.GroupModifyClient
import app.resume.ViewPagerResumeCallback
import video.feed.api.FeedSizeListener
import video.feed.api.FeedMarker
import video.feed.api.FeedEventListener
import video.feed.api.FeedVideoController
import video.feed.card.FeedCardMarkerC
import video.feed.card.FeedCardClickHandler
import lib.core.tiktok.depend.dislike.DislikePopupWindow
import video.feed.card.FeedCardHost
import lib.core.tiktok.depend.refresh.PullFeedRefreshEventCallback
import lib.core.tiktok.depend.repository.CachedCardsResponse
import lib.core.tiktok.depend.repository.TiktokRepository
import lib.core.tiktok.depend.repository.RepositoryListener
import app.detail.control.DetailParams
import app.detail.adapter.DetailEventAdapter
import app.detail.adapter.MediaEventReporter
import deps.videolib.stub.extra.EmptyBoostRequest
import deps.videolib.stub.extra.EmptyLuckyCatViewHolder
import deps.videolib.stub.loadmore.EmptyLoadMoreEngine
import app.media.list.EmptyMediaListListener

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.EnumSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance holds its own copy of every key field, so a setter call is seen only by callers
 * that share that same instance. Members that touch something outside the instance are
 * changeScreenAuto, showMainToast and networkType2.
 */
class SmallVideoMainDependImpl : ISmallVideoMainDepend{
    /**
     * Held through a WeakReference, so storing the callback here does not keep it reachable. Once
     * the callback object is collected, get() on this reference returns null.
     */
    private var pullFeedRefreshCallback: WeakReference<PullFeedRefreshEventCallback>? = null

    /**
     * Each key is a var with a public setter, and setters accept any string, including empty,
     * without checks. Callers should read the key through the getter rather than copy the literal,
     * because a setter call changes what every later getter call returns.
     */
    private var LAST_FEED_AD_INSTANCE: String = "last_feed_ad_instance"
    override fun getLAST_FEED_AD_INSTANCE(): String = LAST_FEED_AD_INSTANCE
    override fun setLAST_FEED_AD_INSTANCE(value: String) { LAST_FEED_AD_INSTANCE = value }

    /**
     * Marker meaning no valid last feed-ad instance, initially -1. Because it is settable, code
     * comparing against it should read it through the getter each time rather than hardcode -1.
     */
    private var LAST_FEED_AD_INSTANCE_INVALID_VALUE: Int = -1
    override fun getLAST_FEED_AD_INSTANCE_INVALID_VALUE(): Int = LAST_FEED_AD_INSTANCE_INVALID_VALUE
    override fun setLAST_FEED_AD_INSTANCE_INVALID_VALUE(value: Int) { LAST_FEED_AD_INSTANCE_INVALID_VALUE = value }

    private var BUNDLE_STAY_TT: String = "stay_tt"
    override fun getBUNDLE_STAY_TT(): String = BUNDLE_STAY_TT
    override fun setBUNDLE_STAY_TT(value: String) { BUNDLE_STAY_TT = value }

    private var BUNDLE_PREVIOUS_TASK_ID: String = "previous_task_id"
    override fun getBUNDLE_PREVIOUS_TASK_ID(): String = BUNDLE_PREVIOUS_TASK_ID
    override fun setBUNDLE_PREVIOUS_TASK_ID(value: String) { BUNDLE_PREVIOUS_TASK_ID = value }

    private var BUNDLE_PREVIOUS_TASK_INTENT: String = "previous_task_intent"
    override fun getBUNDLE_PREVIOUS_TASK_INTENT(): String = BUNDLE_PREVIOUS_TASK_INTENT
    override fun setBUNDLE_PREVIOUS_TASK_INTENT(value: String) { BUNDLE_PREVIOUS_TASK_INTENT = value }

    private var BUNDLE_PUSH_LAUNCH_TIKTOK_TAB: String = "push_launch_tiktok_tab"
    override fun getBUNDLE_PUSH_LAUNCH_TIKTOK_TAB(): String = BUNDLE_PUSH_LAUNCH_TIKTOK_TAB
    override fun setBUNDLE_PUSH_LAUNCH_TIKTOK_TAB(value: String) { BUNDLE_PUSH_LAUNCH_TIKTOK_TAB = value }
    /**
     * The group-id, item-id and to-user-id keys come first in a run of fields with no blank lines.
     * The first two have only getters and nothing in this class assigns them, so they keep their
     * initial strings for the life of the instance.
     */
    private var BUNDLE_GROUP_ID: String = "group_id"
    override fun getBUNDLE_GROUP_ID(): String = BUNDLE_GROUP_ID
    private var BUNDLE_ITEM_ID: String = "item_id"
    override fun getBUNDLE_ITEM_ID(): String = BUNDLE_ITEM_ID
    private var BUNDLE_TO_USER_ID: String = "to_user_id"
    override fun getBUNDLE_TO_USER_ID(): String = BUNDLE_TO_USER_ID
    override fun setBUNDLE_TO_USER_ID(value: String) { BUNDLE_TO_USER_ID = value }
    /**
     * Unlike the neighbouring BUNDLE_ keys, this field holds a value to compare an enter-from
     * field against, not a bundle key name.
     */
    private var VALUE_ENTER_FROM_PUSH_HISTORY: String = "push_history"
    override fun getVALUE_ENTER_FROM_PUSH_HISTORY(): String = VALUE_ENTER_FROM_PUSH_HISTORY
    override fun setVALUE_ENTER_FROM_PUSH_HISTORY(value: String) { VALUE_ENTER_FROM_PUSH_HISTORY = value }
    private var BUNDLE_CONCERN_ID: String = "concern_id"
    override fun getBUNDLE_CONCERN_ID(): String = BUNDLE_CONCERN_ID
    override fun setBUNDLE_CONCERN_ID(value: String) { BUNDLE_CONCERN_ID = value }
    private var BUNDLE_QUICK_LAUNCH: String = "quick_launch"
    override fun getBUNDLE_QUICK_LAUNCH(): String = BUNDLE_QUICK_LAUNCH
    override fun setBUNDLE_QUICK_LAUNCH(value: String) { BUNDLE_QUICK_LAUNCH = value }

    /**
     * Each call replaces the previous reference, so only the most recently registered callback is
     * kept. Registering the same object again just wraps it anew.
     */
    override fun setPullFeedRefreshEventCallback(callback: PullFeedRefreshEventCallback) {
        pullFeedRefreshCallback = WeakReference<PullFeedRefreshEventCallback>(callback)
    }

    /**
     * extJson.get throws JSONException when search_subtab_name is absent, so a missing key
     * propagates as an exception rather than yielding false. The value is stringified before
     * comparing, so non-string values are compared by their text form. Example:
     * {"search_subtab_name":"xiaoshipin"} gives true, {"search_subtab_name":"video"} gives false,
     * and {} throws.
     */
    @Throws(JSONException::class)
    override fun isSmallVideoFromSearch(extJson: JSONObject): Boolean {
        return TextUtils.equals("xiaoshipin", extJson.get("search_subtab_name").toString())
    }

    /**
     * Reports that no navigation happened for any arguments, including a null activity or URL.
     */
    override fun navigateToPublisher(context: Activity?, targetUrl: String?, bundle: Bundle?, entryId: String): Boolean {
        return false
    }

    /**
     * Returns a new empty Bundle on every call, so callers may fill it without affecting other
     * callers. None of the JSON or flag arguments are copied into it.
     */
    override fun preparePublisherBundle(extJson: JSONObject, enabled: Boolean, showSwitchLayout: Boolean): Bundle {
        return Bundle()
    }

    /**
     * false for any activity, including null, so callers never treat a main activity as active
     * through this check.
     */
    override fun isMainActivityActive(mainActivity: Activity?): Boolean {
        return false
    }

    /**
     * true whatever activity and fragment are passed, so every page is reported as primary.
     */
    override fun isPrimaryPage(context: Activity?, fragment: ViewPagerResumeCallback): Boolean {
        return true
    }

    override fun appendPlayUrlParam(builder: JSONObject?) {}

    override fun isUIScreenContext(context: Fragment): Boolean {
        return true
    }

    /**
     * Fixed 0 regardless of the cell's content.
     */
    override fun getItemActionV3Type(data: CellRef): Int {
        return 0
    }

    /**
     * Returns null, so callers reading a pending item must handle its absence.
     */
    override fun getPendingItemFromFeedController(context: DockerContext): CellRef? {
        return null
    }

    override fun addFeedClickCellItem(feedCategoryName: String, feedClickItem: CellRef) {}

    override fun addFeedVisitedCellItem(category: String, cellRef: CellRef) {}

    override fun tryInitSoundPoolHelper() {}

    override fun tryLocaleWithoutLimit(isForce: Boolean) {}

    /**
     * true even for a null package name, so plugin-dependent paths proceed as if installed.
     */
    override fun isPluginInstall(pluginPackageName: String?): Boolean {
        return true
    }

    /**
     * The three camera-related checks below all answer true unconditionally.
     */
    override fun enableCameraOrientationConfig(): Boolean {
        return true
    }

    override fun isMainEntranceFrontCamera(): Boolean {
        return true
    }

    override fun isMainEntranceCaptureDefault(): Boolean {
        return true
    }

    override fun postAggrPageFavorSyncEvent(adId: Long, flag: Int, itemIsDelete: Boolean) {}

    override fun forceDownloadPlugin(pluginPackageNames: String) {}

    /**
     * null for any inputs, so callers must handle having no gold view holder.
     */
    override fun newSmallVideGoldViewHolder(activity: FragmentActivity?, rawAdLayout: View?, mDetailParams: DetailParams): SmallVideoGoldViewHolder? {
        return null
    }

    override fun onUnsetAsPrimaryPage(activity: Activity?) {}

    /**
     * Builds a new EmptyLuckyCatViewHolder per call. The lifecycle owner, visibility LiveData and
     * root view are not attached to it.
     */
    override fun newSmallVideoLuckyCatViewHolder(context: Context?, viewLifecycleOwner: LifecycleOwner, isVisibleToUser: LiveData<Boolean>, mRoot: ViewGroup, mDetailParams: DetailParams, isImmerse: Boolean): FeedEventListener {
        return EmptyLuckyCatViewHolder()
    }

    /**
     * Both main-activity context checks below answer false for any context, including null.
     */
    override fun isIArticleMainActivityContext(context: Context?): Boolean {
        return false
    }

    override fun isActivityMainContext(context: Activity?): Boolean {
        return false
    }

    /**
     * false for any object passed, so no dialog is recognised as the new dislike dialog type.
     */
    override fun instanceOfNewDislikeDialog(dislikeDialog: Any): Boolean {
        return false
    }

    /**
     * Creates a new TikTokFragment on every call; instances are not cached or shared between
     * callers.
     */
    override fun createArticleRecentFragment(): Fragment {
        return TikTokFragment()
    }

    override fun addIRecentFragmentToMainContext(mainContext: Activity?, articleRecentFragment: ViewPagerResumeCallback) {}

    /**
     * false for any activity and marker.
     */
    override fun proxyClose(activity: Activity, closeController: FeedMarker): Boolean {
        return false
    }

    /**
     * Returns an empty list regardless of the inputs or keepOld. Neither data nor list is passed
     * back, even when keepOld is true.
     */
    override fun getCleanList(data: List<CellRef>, list: List<CellRef>, keepOld: Boolean): List<CellRef> {
        return emptyList<CellRef>()
    }

    override fun setCategoryTopTime(category: String, time: Long) {}

    override fun resetCategoryTipTime(category: String, time: Long) {}

    override fun monitorVideoPost(ssMapHolder: Any?, status: Int) {}

    override fun postDetailEnterEvent() {}

    override fun startRecordByDetailEventManager() {}

    override fun extractFilterWords(cellRef: CellRef?, data: JSONObject?, fromCache: Boolean) {}

    override fun setCategoryViewTime(category: String, time: Long) {}

    override fun refreshListWithFeedController(context: DockerContext) {}

    /**
     * Fixed position 0 for any category state.
     */
    override fun getCategoryAllPosition(): Int {
        return 0
    }

    /**
     * A new DetailEventAdapter per call, so listeners registered on one returned instance are not
     * seen through another.
     */
    override fun getSmallVideoEventManger(): DetailEventListener {
        return DetailEventAdapter()
    }

    override fun notifyDataChangeToFeedController(context: DockerContext) {}

    /**
     * Both startAdsAppActivity overloads answer false, whether or not a package name is given.
     */
    override fun startAdsAppActivity(context: Context?, url: String?): Boolean {
        return false
    }

    override fun startAdsAppActivity(context: Context?, url: String?, pkgName: String?): Boolean {
        return false
    }

    /**
     * Fixed true, independent of any settings.
     */
    override fun getCellProviderSwitch(): Boolean {
        return true
    }

    override fun asyncUpdateCellRefDao(entity: CellRefEntity) {}

    override fun asyncWithCellRefDao(block: () -> Unit) {}

    override fun deleteWithCellRefDao(entity: CellRefEntity) {}

    /**
     * Reports that no cell data was extracted, for null or non-null input alike.
     */
    override fun extractCellData(cellRef: CellRef?, data: JSONObject?, fromCache: Boolean): Boolean = false

    /**
     * Fixed 0 as the concern id.
     */
    override fun getConcernId(): Long {
        return 0
    }

    /**
     * Fresh empty JSONObject per call, so callers mutating it do not affect each other.
     */
    override fun getFeedCategoryNameConfig(): JSONObject {
        return JSONObject()
    }

    /**
     * Empty string as the stream version.
     */
    override fun getFeedApiStreamVersion(): String {
        return ""
    }

    override fun asyncSaveCategoryOther(ref: CellRef?, saveOnly: Boolean, name: String?) {}

    override fun setEnterContext(fragment: Fragment, map: Map<String, String>) {}

    /**
     * false, so local settings never enable feed autoplay through this call.
     */
    override fun getVideoFeedAutoPlayEnableByLocalSettings(): Boolean {
        return false
    }

    override fun setIsOnPageSelectedFollowCategory(value: Boolean) {
    }

    override fun startToRecordTiktokVideo(context: Context?, extra: String?, mBusinessType: Long?) {}

    override fun sendAdsStats(adEvent: AdSendStatsData?) {}

    /**
     * 0 for any category name.
     */
    override fun getCategoryItemConcernId(categoryName: String): Long {
        return 0
    }

    /**
     * Fixed interval of 0.
     */
    override fun getTiktokAdShowInterval(): Int {
        return 0
    }

    override fun recordLastGid(groupID: Long, currentTimeMillis: Long) {}

    /**
     * Returns false without running callback, so the boolean result is the only outcome a caller
     * receives.
     */
    override fun blockUserWithCheck(context: Context?, actionType: Int, inputMap: JSONObject?, callback: Runnable): Boolean {return false}

    override fun getHuoshanCardSingleDislikeEnabled(): Boolean {
        return false
    }

    /**
     * Returns 1000 whatever docker context is passed; nothing is read from a feed controller.
     */
    override fun getHeightFromFeedController(dockerContext: DockerContext): Int {
        return 1000
    }

    override fun onFeedStop() {}

    override fun monitorFeedClickStart() {}

    /**
     * Forwards the given activity to the NightModeSetting singleton. This is one of the few
     * members here with an effect outside this object.
     */
    override fun changeScreenAuto(act: Activity) {
        NightModeSetting.getInstance().changeScreenAuto(act)
    }

    override fun bindCoinShareView(adId: String?, parent: View?, createTopView: View?) {}

    /**
     * No impression manager is created; callers get null.
     */
    override fun createFeedImpressionManager(context: Context, maxCount: Int): FeedImpressionManager? = null

    /**
     * A new NoOpChallengeEventInteractor per call; params is not stored in it.
     */
    override fun newSmallVideoChallengeEventInteractor(params: DetailParams): ChallengeEventInteractor = NoOpChallengeEventInteractor()

    /**
     * The two dislike-related factories below return null.
     */
    override fun createDislikePopupWindow(context: Context?): DislikePopupWindow? = null

    override fun getDislikeDialogManager(): FeedCardClickHandler? = null

    /**
     * No search top helper is created for any tab.
     */
    override fun createSearchTopHelper(context: Context, tab: String, helperContext: FeedVideoController.FeedControllerMarker): FeedVideoController? = null

    override fun playSoundOnThread(
            sampledId: Int) { }

    override fun reportSmallVideoOutsidePreload(data: JSONObject, extra: Long) { }

    /**
     * 0 header views for any context.
     */
    override fun getHeaderViewsCountFromFeedController(context: DockerContext): Int = 0

    override fun shouldAvatarShowLivingAnimation(): Boolean = false

    override fun reportDislike(action: FeedCardHost.FeedCardHostMarker) { }

    override fun notifyDislikeMonitorError(item: CellRef) { }

    override fun notifyDislikeMonitorNotSupport(item: CellRef) { }

    /**
     * null observer, so callers cannot attach listeners through this path.
     */
    override fun getViewTreeObserverFromFeedController(context: DockerContext): ViewTreeObserver? = null

    /**
     * Always reports short video as available.
     */
    override fun isShortVideoAvailable(): Boolean = true

    override fun feedSmoothScrollToPositionWithFeedController(context: DockerContext, position: Int) { }

    override fun addNQEforReport(npth: JSONObject?) { }

    /**
     * Returns a new NoOpTiktokRepository per call. listener is not passed to it, and that class
     * holds no listener, so no RepositoryListener callbacks come from the returned repository.
     */
    override fun createTiktokRepository(context: Context,
            feedCard: Boolean,
            category: String,
            listener: RepositoryListener
    ): TiktokRepository {
        return NoOpTiktokRepository()
    }

    override fun onSmallVideoGoVideoDetail(extJson: JSONObject?) { }

    override fun isPublisherPluginInstalled(): Boolean = false

    override fun onPublickIconClick(activity: Activity?, anchor: View?, horizontalOffset: Int) { }

    override fun onLoadingStatusChanged(activity: Activity?, fragment: ViewPagerResumeCallback) {}

    /**
     * Returns null without reading the cursor or invoking createCell or parseCellData, so the
     * cursor position is left unchanged. Nothing here throws, despite the declared
     * ParseCellException.
     */
    @Throws(ParseCellException::class)
    override fun <T: CellRef> parseLocalCell(cellType: Int,
            category: String,
            cursor: Cursor,
            createCell: (String, Long) -> T,
            parseCellData: (T, JSONObject?, Boolean) -> Boolean
    ): T? {
        return null
    }

    /**
     * A new TikTokFragment per call. Its type matches getFollowFragmentClass, so an instance check
     * against that class succeeds.
     */
    override fun getFollowFragment(): Fragment = TikTokFragment()

    /**
     * Same class that getFollowFragment instantiates.
     */
    override fun getFollowFragmentClass(): Class<out Fragment> = TikTokFragment::class.java

    /**
     * false, so the rect argument is not filled in.
     */
    override fun getGlobalVisibleRectFromFeedController(dockerContext: DockerContext, rect: Rect): Boolean = false

    /**
     * Recomputed on every access rather than cached. It uses the application instance from
     * AbsApplication.getInst, not any caller-supplied context.
     */
    override val networkType2: NetworkUtils.NetworkType get() {
        return NetworkUtils.getNetworkType(AbsApplication.getInst())
    }

    override fun setCategoryRefreshTipTag(tag: String) {}

    override fun setLaunchDefaultShortVideoPage(isDefault: Boolean) {}

    override fun onBindViewHolder(hash: Int) {}

    override fun onUnbindViewHolder(hash: Int) {}

    /**
     * New MediaEventReporter per call.
     */
    override fun getMpEventHelper(): MediaListener = MediaEventReporter()

    override fun cancelMediaMakerTask(cancelId: Long) { }

    override fun clearMediaMakerTask(entity: Any?) { }

    /**
     * Fixed 10 for every call.
     */
    override fun getMediaMakerTimeStamp(): Long = 10

    override fun isPushBackFeed(activity: Activity): Boolean = false

    override fun getCachedCards(response: CachedCardsResponse?) { }

    /**
     * The framework tabhost id, the same value on every call.
     */
    override val tabHostId: Int get() = android.R.id.tabhost

    override fun addHistoryReadRecord(adId: Long) { }

    /**
     * Empty map whether data came from remote or not; the array is not read.
     */
    override fun parseCategoryList(data: JSONArray, remote: Boolean): Map<String, CategoryItem> {
        return emptyMap()
    }

    /**
     * Fixed 10, independent of category.
     */
    override fun getCategoryRefreshInterval(): Long = 10

    /**
     * New EmptyLoadMoreEngine per call; loadMoreListener is not handed to it.
     */
    override fun createSmallVideoLoadMoreEngine(loadMoreListener: MediaListCallback?): FeedLoader = EmptyLoadMoreEngine()

    override fun addMediaMakerTask(task: Any?) { }

    override fun notifyFeedListSlideStatus(status: Int) { }

    /**
     * true for any view type value.
     */
    override fun isOtherPersistentType(viewType: Int): Boolean = true

    override fun gotoLiving(context: Context?, mUserId: Long) { }

    override fun showDislike(activity: Activity?,
            clickView: View,
            categoryName: String,
            data: CellRef,
            callback: FeedCardMarkerC
    ) { }

    /**
     * false for any user id.
     */
    override fun canShowLiveStatus(userId: Long): Boolean = false

    override fun uploadFeedDedupItems() { }

    override fun registerFeedComponentCreator(creator: ItemFactory<*, *>?) { }

    /**
     * Returns a new, empty, mutable ArrayList, while getAdapterDataFromFeedController returns
     * null. Callers therefore see two different empty shapes from these two accessors.
     */
    override fun getDataFromFeedController(context: DockerContext): ArrayList<CellRef>? {
        return ArrayList<CellRef>()
    }

    /**
     * null rather than an empty list; see getDataFromFeedController.
     */
    override fun getAdapterDataFromFeedController(dockerContext: DockerContext): List<CellRef>? = null

    override fun onImmerseCategoryUnsetAsPrimaryPage(context: Context) { }

    override fun onImmerseCategoryFirstFramePreDraw(context: Context) { }

    override fun onDockerItemClick(context: DockerContext, index: Int, dockerItem: IDockerItem) { }

    /**
     * false for any context.
     */
    override fun isViewValidFromFeedController(context: DockerContext): Boolean = false

    override fun handleDockerPopIconClick(
        context: DockerContext,
        view: View?,
        anyRef: CellRef?,
        index: Int,
        isSupported: Boolean,
        callback: DislikeDialogCallback?
    ) { }

    override fun onImmerseCategorySetAsPrimaryPage(context: Context) { }

    override fun addFlowDataOnView(view: View?,
            debugInfo: String?,
            addToFirst: Boolean,
            isVideoCard: Boolean
    ) { }

    override fun addCellItem(category: String?, feedDeduplicationJson: JSONObject?, groupId: Long, clicked: Boolean) { }

    /**
     * New EmptyBoostRequest per call.
     */
    override fun newBoostRequest(): FeedSizeListener = EmptyBoostRequest()

    override fun disableClassVerify() { }

    /**
     * null for any data; createCell and parseCellData are not called, and nothing is thrown.
     */
    @Throws(ParseCellException::class)
    override fun <T : CellRef> parseRemoteCell(data: JSONObject,
            category: String,
            behottime: Long,
            createCell: (String, Long) -> T,
            parseCellData: (T, JSONObject, Boolean) -> Boolean
    ): T? = null

    /**
     * Aspect ratio 1f for every image, ad flag and category.
     */
    override fun getArticleAspectRatio(imageUrl: ImageUrl, isGroupAd: Boolean, categoryName: String?): Float = 1f

    override fun unregisterGroupModifyClient(client: GroupModifyClient) { }

    /**
     * getService may yield null. The ?. skips the call in that case, so the message is dropped
     * without an error.
     */
    override fun showMainToast(msg: String) {
        ServiceManager.getService(ISupremeForVideoDepend::class.java)?.showMainToast(msg)
    }

    override fun registerGroupModifyClient(client: GroupModifyClient) { }

    /**
     * Empty map for any type value.
     */
    override fun getCategoryMap(type: Int): Map<String, CategoryItem> {
        return emptyMap()
    }

    override fun removeAdData(feedCell: CellRef) {
    }

    /**
     * New EmptyMediaListListener per call.
     */
    override fun getReportModelManager(): FeedCallback = EmptyMediaListListener()

    /**
     * null, so no comment layer is offered for any context.
     */
    override fun getMainCommentLayer(context: Context): ViewGroup? = null

    override fun enableClassVerify() { }

    /**
     * Fixed true.
     */
    override fun isJatoEnable(): Boolean = true

    /**
     * The Huoshan tab-position checks below all answer false, so no position or replacement is
     * reported.
     */
    override fun isHuoshanTabReplacedByCinemaTab(): Boolean = false

    override fun isHuoshanVideoTabInForth(): Boolean = false

    override fun isHuoshanVideoTabInThird(): Boolean = false

    override fun isHuoshanVideoTabInSecond(): Boolean = false

    override fun onResumeDetailMediator() {}

    /**
     * Returns an empty string, not null, even though the type allows null. The url and instance
     * value are not used in the result.
     */
    override fun enterShortVideoDraw(url: String?, lastFeedAdInstance: Int): String? = ""

    override fun handleMoreIconClickedAction(dockerContext: DockerContext, type: Int, data: CellRef, view: View) { }

    override fun updatePendingItemToFeedController(context: DockerContext, pendingItem: CellRef?) { }

    /**
     * true for any category name.
     */
    override fun isCategoryViewedRecently(categoryName: String): Boolean = true

    /**
     * true for any context. This is consistent with the other FeedController accessors here, which
     * return null, 0, false or empty.
     */
    override fun isFeedControllerNull(dockerContext: DockerContext): Boolean = true

    // Interactor that does nothing; challenge events are not handled here.
    class NoOpChallengeEventInteractor : ChallengeEventInteractor

    // Repository that never loads anything.
    class NoOpTiktokRepository : TiktokRepository {
        /**
         * Fixed false. onBind changes no state, so this stays false even after onBind is called.
         */
        override fun isBound(): Boolean = false

        override fun onBind() { }

        /**
         * Accepts the full request description but stores none of it, so later calls observe no
         * change, and isBound still returns false.
         */
        override fun bindFields(requestType: Int,
                categoryName: String,
                isPullRefresh: Boolean,
                minBehotTime: Long,
                maxBehotTime: Long,
                offset: Int,
                isRefresh: Boolean,
                isAuto: Boolean,
                refreshFrom: Int,
                extraParams: String?,
                concernId: String?,
                refreshType: String?,
                clientExtra: String?,
                ctrlFlags: EnumSet<CtrlFlag>?,
                loadMoreFrom: Int,
                lastReadTime: Long,
                isFirst: Boolean,
                listEntrance: Long,
                count: Int,
                sessionCount: Int,
                from: String?,
                isPreload: Boolean
        ) { }

    }
}
