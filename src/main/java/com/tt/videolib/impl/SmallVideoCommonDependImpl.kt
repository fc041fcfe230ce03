/*
 * Supplies the small-video module's common dependencies, mostly as fixed answers: feature checks
 * return constant booleans or numbers, report, lifecycle and playback hooks do nothing, and the
 * factory methods return either null or a freshly built helper. A few methods do real work:
 * autoScaleValue lazily creates the shared AppManager and multiplies by its scale, getViewTree
 * inflates a layout, getApiPrefixConstantsI builds a URL through PlayApiUrls, and the network and
 * night-mode queries pass straight through to NetworkUtils and NightModeManager. The class keeps
 * no fields, so its methods can be called in any order and from any number of callers.
 */
package com.tt.videolib.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.services.relation.followbutton.IFollowButton
import com.bytedance.services.tiktok.api.brightness.ISmallVideoDetailBrightnessAction
import com.bytedance.services.tiktok.api.share.ISmallVideoCollectionShare
import com.bytedance.services.tiktok.api.share.ISmallVideoDetailShare
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.tiktok.base.model.base.ShareInfo
import com.bytedance.tiktok.base.model.base.UserInfo
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.ss.android.night.NightModeManager
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.ttvideoengine.TTVideoEngine
import com.tt.videolib.share.ShortVideoShareHelper
import com.tt.videolib.share.SmallVideoMusicShareHelper
import com.tt.videolib.share.SmallVideoTopicShareHelper
import com.tt.videolib.utils.SmallVideoDetailBrightnessAction

import app.detail.util.ListOperations
import video.playback.api.PlayApiUrls
import app.base.common.misc.ui.AppManager
import app.detail.listener2.SubmittedListCallback
import video.feed.list.FeedActionListener
import video.feed.list.FeedMarkerC
import video.player.FragmentType

import java.util.ArrayList

class SmallVideoCommonDependImpl : ISmallVideoCommonDepend {

    /**
     * These flags read no setting or server value, so the only way to change one is to edit the
     * constant returned here.
     */
    override fun isMinimalismAbtest(): Boolean = true

    override fun isNearbySmallVideoCard(cellLayoutStyle: Int): Boolean = false

    override fun isIYZShouldIntercept(): Boolean = false

    /**
     * The result is the input times the shared scale, truncated toward zero by toInt: with a scale
     * of 1.25, a value of 10 gives 12.5 and then 12. With a scale of 1.5, a value of -3 gives -4.5
     * and then -4.
     */
    override fun autoScaleValue(value: Int): Int {
        val floatValue = value.toFloat()
        // The first user sets up the shared instance, which scales by 1 until a screen changes it
        if (AppManager.instance == null) {
            // The lock is taken only while the instance is still null. The second null check
            // inside it stops a thread that waited on the lock from replacing an instance that
            // another thread has just created.
            synchronized(AppManager::class.java) {
                if (AppManager.instance == null) {
                    AppManager.instance = AppManager()
                }
            }
        }
        return (floatValue * AppManager.instance.scale).toInt()
    }

    override fun isShortVideoNorteMexEnabled(): Boolean = true

    override fun isPrivateApiAccessEnable(): Boolean = true

    override fun enableShortVideoJsonOpt(): Boolean = true

    override fun topActivityIsMainActivity(): Boolean = false

    override fun getAllowPlay(): Boolean = true

    /**
     * Calls to this and the following report, background and follow hooks return at once and
     * change nothing, so callers see neither an error nor a side effect.
     */
    override fun reportTryPlayStep(step: Int, isPrivateConform: Boolean) {
    }

    override fun goBackground() {

    }

    override fun addLiveUserWithAnimation(userinfo: UserInfo?) {
    }

    override fun handleFollowQues(
        context: Context?,
        media: Media?,
        categoryName: String?,
        followActionDoneListenerList: List<IFollowButton.FollowActionDoneListener>
    ) {

    }

    /**
     * This overload takes a View and the one further down takes a Context; both return without
     * doing anything.
     */
    override fun handleDiggQues(dorveTiaView: View?, media: Media?, categoryName: String?) {

    }

    /**
     * Every card-type check in this class answers false, and each parse method returns false
     * without touching feedItems, so the list a caller passes in comes back unchanged.
     */
    override fun isLynxCard(cellRef: CellRef): Boolean = false

    override fun parseLynxCard(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean = false


    override fun isLiveCard(cellRef: CellRef): Boolean {
        return false
    }

    /**
     * Gives null for any json and any category, so nothing is ever parsed into a cell.
     */
    override fun parseArticleCell(json: String, categoryName: String?): CellRef? {
        return null
    }

    override fun delLive(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean {
        return false
    }

    override fun releaseLive(context: Context?) {
    }

    override fun setAllowPlay(allowPlay: Boolean) {

    }

    override fun addImmerseCategoryColdStartCostNode(key: String) {
    }

    override fun onImmerseCategoryPreRender(isDataReady: Boolean) {
    }

    override fun onImmerseCategoryLoadMore(success: Boolean, failReason: String?, isResume: Boolean) {
    }

    override fun onImmerseCategoryVideoPlay(success: Boolean, failReason: String?) {
    }

    /**
     * Both the loader speed and the connection type are reported as 0, whatever the real network
     * state is.
     */
    override fun getDataLoaderSpeedInBPS(): Int = 0

    override fun getCurrentConnectionType(): Int = 0


    /**
     * The host prefix is a literal string and does not depend on any configuration or environment.
     */
    override fun getAPI_URL_PREFIX_I(): String = "https://ib.snssdk.com"

    override fun getFeedTimeOut(): Int = 60

    /**
     * Returns an Int rather than a Boolean; 0 is the only value it ever gives.
     */
    override fun isBeforeGoBackground(): Int = 0

    override fun tiktokDetailPauseVideoWhenDragOptEnable(): Boolean {
        return false
    }

    /**
     * Always null, so callers must cope with having no fragment for any FragmentType.
     */
    override fun createFragment(
        type: FragmentType,
        bundle: Bundle,
        media: Media
    ): Fragment? {
        // Returns null whatever type, bundle and media are passed in.
        return null
    }

    override fun getDisableDetailCommentListLeakOpt(): Boolean {
        return true
    }

    override fun getTTMPluginName(): String {
        return "com.ss.ttm"
    }

    override fun getDisableDetailCommentListRedrawOpt(): Boolean {
        return true
    }

    override fun saveDataSearchAdReport(requestId: String?, categoryName: String?, groudId: String?) {
    }

    override fun clearDataSearchAdReport() {
    }

    override fun isTiktokDropFrameEnable(): Boolean {
        return true
    }

    override fun isUseNewDivider(): Boolean {
        return true
    }

    override fun tiktokOffscreenPagerLimit(): Boolean = true

    override fun tiktokDetailBreathAnimOptEnable(): Boolean = true

    /**
     * Delegates to PlayApiUrls; this class adds no prefix handling of its own.
     */
    override fun getApiPrefixConstantsI(url: String): String = PlayApiUrls.buildApiUrl(url)

    /**
     * The engine passed in is not touched, so it keeps whatever options it already had; the same
     * holds for the buffer and audio-compressor setters below.
     */
    override fun setEnginePlayOptionSkipLooper(
        videoEngine: TTVideoEngine?,
        isGetPositionSkipLoop: Int
    ) {

    }

    override fun startDataLoader() {
    }

    /**
     * Gives no listener, so every caller receives null for any context and marker.
     */
    override fun createFeedQueryCaller(
        context: Context,
        listener: FeedMarkerC
    ): FeedActionListener? = null

    override fun isUseViewpager2Enabled(): Boolean = true

    override fun enableShortVideoPreLoad(): Boolean = false

    override fun setLittleVideoDynamicBufferLoadController(
        videoEngine: TTVideoEngine?,
        isPreload: Boolean
    ) {
    }

    override fun setAudioCompressor(
        videoEngine: TTVideoEngine?,
        audioType: Int,
        targetLoudness: Float,
        forbidCompressor: Int,
        srcLoudness: Float,
        srcPeak: Float
    ) {

    }

    override fun recordEnterDetail() {

    }

    override fun recordDetailStayTime(stayTime: Long) {
    }

    /**
     * Reports level 0 with an empty list of definitions.
     */
    override fun urlLevelAndExpectDefinition(): Pair<Int, List<String>> {
        return Pair(0, emptyList())
    }

    override fun isPlogCard(cellRef: CellRef): Boolean = false

    override fun parsePlogCard(cellRef: CellRef, feedItems: ArrayList<FeedItem>): Boolean {
        return false
    }

    override fun getLightFeedCardEnable(): Boolean = true

    override fun reportActionForMedia(id: Long, set: Boolean) {
    }

    override fun isFreeFlow(): Boolean = true

    override fun requestOptimizedScene() {
    }

    /**
     * A fixed value; it is not passed through autoScaleValue.
     */
    override fun getLightCellSpace(): Int = 14

    override fun isRemoveOldEventEnable(): Boolean = true

    override fun tiktokUseMultiDefinitionUrl(): Boolean = true

    override fun handleDiggQues(context: Context?, media: Media?, categoryName: String?) {
    }

    /**
     * Each call builds a new object, and the share-helper getters below do the same, so no helper
     * is shared between callers.
     */
    override fun getSmallVideoDetailBrightness(): ISmallVideoDetailBrightnessAction? =
        SmallVideoDetailBrightnessAction()

    override fun getSmallVideoDetailHelper(): ISmallVideoDetailShare = ShortVideoShareHelper()

    /**
     * The helper is built without the activity, JSON, music id or share info passed in.
     */
    override fun getSmallVideoMusicHelper(
        context: Activity,
        extJson: String,
        musicId: Long,
        shareInfo: ShareInfo
    ): ISmallVideoCollectionShare = SmallVideoMusicShareHelper()

    /**
     * Each call builds a new SubmittedListCallback, so callers hold separate instances.
     */
    override fun getSmallVideoPreloadManager(): ListOperations = SubmittedListCallback()

    override fun getSmallVideoTopicHelper(forumInfo: ForumInfo?, context: Context?): ISmallVideoCollectionShare =
        SmallVideoTopicShareHelper()

    override fun getViewTree(
        context: Activity,
        parent: ViewGroup?,
        layoutResource: Int,
        settingsUseCache: Boolean
    ): View {
        // attachToRoot is false, so parent only supplies layout parameters; the new view is
        // returned without being added to parent, and the caller must add it.
        return LayoutInflater.from(context).inflate(layoutResource, parent, false)
    }

    /**
     * This check and isWifi pass the context straight to NetworkUtils and return its answer
     * unchanged.
     */
    override fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)

    override fun isNightMode(): Boolean = NightModeManager.isNightMode()

    override fun isWifi(context: Context): Boolean = NetworkUtils.isWifi(context)

}
