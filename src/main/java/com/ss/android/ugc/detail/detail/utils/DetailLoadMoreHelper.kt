/*
 * Connects a short-video detail screen to the sources that fetch more items, and sends results and
 * new-image notices back to the DetailLoadListener it was built with. initData must run first. It
 * creates a DetailFeedLoader, a DetailLoadMorePresenter and a DetailRepository, and registers two
 * forwarding listener objects on the loader. loadmore then takes the decoupled request path when
 * supportDecoupleStrategy allows it, and otherwise branches on detail type, loadmore value and
 * category to pick a presenter, repository or VideoPlayController call. Several paths cast the
 * listener to TikTokFragment to read how many items are loaded, so it must be one or those paths
 * throw ClassCastException.
 */
package com.ss.android.ugc.detail.detail.utils

import android.content.Context
import android.text.TextUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.detail.model.DesImgInfo
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.presenter.IExitView
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.VideoPlayController
import app.feed.tiktok.ShortVideoCallbackTypes
import app.detail.net.DetailLoadMorePresenter
import app.detail.net.MediaListCallback
import app.smallvideo.detail.repository.DetailRepository
import app.smallvideo.detail.repository.UgcVideoResponseCallback
import app.detail.tiktok.view.DetailLoadListener
import app.preload.DetailFeedLoader
import app.preload.ModuloUtils
import app.settings.SmallVideoSettings
import app.util2.StringLogUtils
import org.json.JSONObject

/**
 * The loader, presenter and repository stay null until initData runs, so every method that uses
 * them through ?. does nothing if it is called earlier.
 */
class DetailLoadMoreHelper(private val mContext: Context, private val mTikTokParams: TikTokParams, private val mLoadMoreCallback: DetailLoadListener) {

    /**
     * Built over the feed loader in initData and used for list, topic and music-video requests.
     */
    private var mDetailRepository: DetailRepository? = null

    /**
     * Created with mILoadMoreListener, so the results of its requests reach mLoadMoreCallback
     * through that object.
     */
    private var mDetailLoadmorePresenter: DetailLoadMorePresenter? = null

    /**
     * Holds the listener lists that initData and onDestroy edit, and the two callbacks registered
     * with CallbackCenter.
     */
    private var mLoadMorehelper: DetailFeedLoader? = null

    /**
     * Passes load results and errors to mLoadMoreCallback unchanged. The same instance goes to the
     * presenter and into the loader's listener list, and onDestroy relies on that identity to
     * remove it.
     */
    private val mILoadMoreListener = object : MediaListCallback{
        override fun onMediaList(data: MutableList<Media>?, hasMore: Boolean, loadtime: Boolean, ad: Boolean, lightad: Boolean, flutter: Boolean){
            mLoadMoreCallback.onLoadSucceeded(data, hasMore, loadtime, ad, lightad, flutter)
        }
        override fun onError(e: Exception?, isEmpty: Boolean, loadMore: Boolean, ad: Boolean, lightad: Boolean){
            mLoadMoreCallback.onLoadFailed(e, isEmpty, loadMore, ad, lightad)
        }
    }

    /**
     * Passes new image info to mLoadMoreCallback. It is always registered on the loader, even when
     * load-more is not supported.
     */
    private val mIExitView = object : IExitView{
        override fun onNewImageInfo(imgInfo: DesImgInfo?, lastGroupId: String?) {
            mLoadMoreCallback.onNewImageInfo(imgInfo, lastGroupId)
        }
    }

    companion object {
        private val TAG = "DetailLoadMoreHelper"
        /**
         * Search detail (type 12) counts for decoupling only once the pager adapter holds at least
         * this many items. For example, 3 items keeps the search path, and 4 items switches it to
         * decoupling.
         */
        const val SEARCH_DATA_COUNT_PRE_AD = 4

        /**
         * True for a fixed set of detail types, and for any type that ModuloUtils matches against
         * 31. For example, 9 gives true and 4 gives false.
         */
        @JvmStatic fun getListWithOne(detailType: Int): Boolean {
            return (3 == detailType || 1 == detailType
                    || 2 == detailType || 9 == detailType
                    || 7 == detailType || 8 == detailType
                    || 13 == detailType || 12 == detailType
                    || 22 == detailType || 29 == detailType
                    || ModuloUtils.isModuloMatch(detailType, 31)
                    || 32 == detailType)
        }

        /**
         * True only for types 7 and 8 whose category is not a history entry. For example, type 7
         * with "my_digg" gives false.
         */
        @JvmStatic fun shouldCheckRecallLoad(tikTokParams: TikTokParams): Boolean{
            return (tikTokParams.detailType == 7
                || tikTokParams.detailType == 8) && !isHistoryEntry(tikTokParams.urlInfo?.categoryName)
        }

        /**
         * Can only turn the toast on and never off. If no category is derived, or the settings do
         * not enable it, the caller's flag comes back as it was.
         */
        @JvmStatic fun shouldShowLoadmoreToast(isShowMoreToast: Boolean, tikTokParams: TikTokParams): Boolean{
            var isShow = isShowMoreToast
            // Read before the type switch because the type 1 branch uses it.
            val loadmore = tikTokParams.urlInfo?.loadmore

            var category: String? = null
            // Converted to Long so that it matches the Long branch labels.
            when(tikTokParams.detailType.toLong()){
                7L,
                8L -> {
                    val categoryName = tikTokParams.urlInfo?.categoryName
                    // The escaped literal is compared as written, and a match selects the "follow"
                    // settings key.
                    category = if (TextUtils.equals(categoryName, "\u5173\u6ce8")) {
                        "follow"
                    } else if (isHistoryEntry(categoryName)) {
                        "history"
                    } else {
                        null
                    }
                }
                // Type 1 maps to "profile" only when loadmore is 4 or 6. Every other type leaves
                // category null.
                1L -> category = if ((loadmore == 4 || loadmore == 6)){
                    "profile"
                } else {
                    null
                }
            }

            if(!category.isNullOrEmpty()){
                // The settings string is read as a JSON object keyed by category. A malformed
                // string becomes null, which leaves isShow unchanged.
                val toastSwitch = SmallVideoSettings.tiktokAppSettings.getTTHuoshanDetailToastSwitch()
                val json = try {
                    JSONObject(toastSwitch)
                }catch (e: Exception){
                    null
                }

                // Example: with {"history":true}, a history category and an input of false, the
                // result is true. A missing key defaults to false.
                if(json?.optBoolean(category, false) == true && !isShowMoreToast){
                    isShow = true
                }
            }

            return isShow
        }


        /**
         * A null params gives false on both sides, because a null URL counts as empty and a null
         * loadmore is not 7.
         */
        @JvmStatic fun useDataFromLoadmore(tikTokParams: TikTokParams?): Boolean {
            return !tikTokParams?.urlInfo?.araleReqUrl.isNullOrEmpty() || tikTokParams?.urlInfo?.loadmore == 7
        }

        /**
         * Only exact matches with the seven listed names count. A null or empty name gives false.
         */
        @JvmStatic fun isHistoryEntry(category: String?): Boolean {
            return category?.isNotEmpty() == true && when(category){
                "my_push_history",
                "my_comments",
                "my_favorites",
                "my_read_history",
                "favorite_tab",
                "my_digg",
                "read_history" -> true
                else -> false
            }
        }

        /**
         * 是否支持解耦策略
         */
        @JvmStatic fun supportDecoupleStrategy(params: TikTokParams?): Boolean {
            // No params means no decoupling.
            if (params == null) {
                return false
            }
            val detailType = params.detailType
            // && binds tighter than ||, so the follow-feed exclusion applies to type 5 alone.
            var typeMatch = (detailType == 4
                || detailType == 5 && !params.isFollowFeedType
                || detailType == 30
                || detailType == 36
                || detailType == 37
                || detailType == 33
                || detailType == 35
                || detailType == 34)

            // the demand config value is read once and cached
            if (SmallVideoSettings.cachedSearchDecoupleStrategy == -1) {
                // -1 marks a value that has not been read yet. Later calls reuse the cached value
                // instead of reading the demand config again.
                SmallVideoSettings.cachedSearchDecoupleStrategy = SmallVideoSettings.tiktokAppSettings.getDemandConfig().searchDecoupleStrategy
            }
            val searchDecoupleEnabled = SmallVideoSettings.cachedSearchDecoupleStrategy == 1

            // Type 12 can become eligible only through this search check, and only when the cached
            // strategy equals 1.
            if(searchDecoupleEnabled && detailType == 12) {
                try {
                    // The araleTrack string is parsed into a JSONObject. A parse failure or
                    // service failure lands in the catch below, and typeMatch keeps its earlier
                    // value.
                    val isFromSearch = ServiceManager.getService(
                        ISmallVideoMainDepend::class.java).isSmallVideoFromSearch(
                            JSONObject(params.urlInfo?.araleTrack))
                    // A missing adapter counts as 0 items, which never reaches the threshold.
                    if(isFromSearch && (params.detailPagerAdapter?.count ?: 0) >= SEARCH_DATA_COUNT_PRE_AD) {
                        typeMatch = true
                        // Writes into the shared params. The return check below and
                        // decouplingLoadMore both read this name, so setting it is what enables
                        // the decoupled request.
                        params.urlInfo?.decouplingCategoryName = "smallvideo_search_detail_draw"
                    }

                } catch (e: Exception) {
                    // Failures are logged and reported as a "loadmore_recommend" event that
                    // carries the track and entrance, so that the fallback path can be traced.
                    ServiceManager.getService(ITLogService::class.java)
                        .e(TAG, e.toString())
                    AppLogNewUtils.onEventV3("loadmore_recommend",
                        JSONObject().put("araleTrack", params.urlInfo?.araleTrack).put("listEntrance", params.urlInfo?.listEntrance))
                }
            }

            // All three conditions must hold. For example, type 4 at level 1 with an empty
            // decouplingCategoryName still returns false.
            return (typeMatch && SmallVideoSettings.decoupleStrategyLevel == 1
                && !params.urlInfo?.decouplingCategoryName.isNullOrEmpty())
        }

        /**
         * 是否支持 loadmore
         */
        @JvmStatic fun supportLoadMore(tikTokParams: TikTokParams): Boolean {
            val detailType = tikTokParams.detailType
            // isCanLoadmore enables any type. Otherwise only the listed types qualify. Type 3, for
            // example, passes getListWithOne but needs the flag to pass here.
            return (tikTokParams.urlInfo?.isCanLoadmore == true
                || detailType == 1
                || detailType == 2
                || detailType == 4
                || detailType == 5
                || detailType == 9
                || detailType == 7
                || detailType == 8
                || detailType == 12
                || detailType == 14
                || detailType == 23
                || detailType == 13
                || detailType == 15
                || detailType == 17
                || detailType == 18
                || detailType == 20
                || detailType == 21
                || detailType == 19
                || detailType == 22
                || detailType == 30
                || detailType == 36
                || detailType == 37
                || detailType == 32
                || detailType == 33
                || detailType == 35
                || ModuloUtils.isModuloMatch(detailType, 31)
                || detailType == 34)
        }
    }

    /**
     * Call this before loadmore or registerLoadmoreCallback. A second call replaces the loader and
     * presenter, and the contains checks prevent duplicates only within the current loader's
     * lists.
     */
    fun initData() {
        mLoadMorehelper = DetailFeedLoader(mTikTokParams)
        mDetailLoadmorePresenter = DetailLoadMorePresenter(mILoadMoreListener, mContext, mTikTokParams)

        mLoadMorehelper?.let {
            // The result listener joins only when load-more is supported. The exit-view listener
            // is added in every case.
            if(DetailLoadMoreHelper.supportLoadMore(mTikTokParams)){
                it.listeners.apply{ if(!contains(mILoadMoreListener)) add(mILoadMoreListener) }
            }
            
            it.exitViewListeners.apply { if(!contains(mIExitView)) add(mIExitView) }
            // The repository wraps this loader, so its results flow through the loader's
            // listeners.
            mDetailRepository = DetailRepository(it)
        }
    }

    /**
     * For type 12 with a known count, returns how many items remain up to 4. For example, 1 loaded
     * gives 3, and 6 loaded gives -2. Any other case gives -1.
     */
    private fun getAraleFetchCount():Int{
        val loadedCount = (mLoadMoreCallback as TikTokFragment).loadedCount
        return if(loadedCount >= 0 && mTikTokParams.detailType == 12) 4 - loadedCount else -1
    }

    /**
     * Chooses between the two paths from mTikTokParams alone. The detailType argument is only
     * passed on, and isPullToRefresh reaches only the decoupled path.
     */
    fun loadmore(isLast: Boolean,
                 detailType: Int,
                 loadedState: Int,
                 lastAdShowTimeInterval: Int,
                 cachedItemNum: Int,
                 cachedItemList: MutableList<Long>?,
                 isRerank: Boolean,
                 isPreLoad: Boolean = false,
                 isPullToRefresh: Boolean) {
        if(DetailLoadMoreHelper.supportDecoupleStrategy(mTikTokParams)){
            return decouplingLoadMore(isLast, detailType, loadedState, lastAdShowTimeInterval, cachedItemNum, cachedItemList, isRerank, isPullToRefresh)
        }else{
            noDecoupleLoadMore(detailType, isLast, loadedState, lastAdShowTimeInterval, cachedItemNum, cachedItemList, isRerank, isPreLoad)
        }
    }

    private fun noDecoupleLoadMore(detailType: Int, isLast: Boolean, loadedState: Int, lastAdShowTimeInterval: Int, cachedItemNum: Int, cachedItemList: MutableList<Long>?, isRerank: Boolean, isPreLoad: Boolean) {

        // The analytics event name depends on whether the request comes from reaching the last
        // item.
        val event_type = if (isLast) "load_more_draw" else "pre_load_more_draw"

        val urlInfo = mTikTokParams.urlInfo
        val loadMore = mTikTokParams.urlInfo?.loadmore ?: 0
        // A non-empty arale URL takes priority over every detail-type branch below.
        if(!urlInfo?.araleReqUrl.isNullOrEmpty()){
            val loadedCount = (mLoadMoreCallback as TikTokFragment).loadedCount
            if(loadedCount >= 0 && urlInfo != null){
                var araleReqUrl = urlInfo.araleReqUrl
                // The first_fresh flag is added while fewer than 4 items are loaded. For example,
                // with 2 loaded it is appended and the offset is searchOffset + 2.
                araleReqUrl = if(loadedCount < 4) StringLogUtils.concatStrings(araleReqUrl, "&first_fresh=1") else araleReqUrl
                // Arguments: the URL, the offset (searchOffset plus loaded), the count already
                // held (loaded plus hasCount), the media id, and the fetch count from
                // getAraleFetchCount.
                mDetailLoadmorePresenter?.fetchAraleDataListAsync(araleReqUrl,
                    urlInfo.searchOffset + loadedCount,
                    loadedCount + urlInfo.hasCount,
                    urlInfo.mediaID,
                    getAraleFetchCount())

                DetailEventUtil.sendLoadMoreEvent(mTikTokParams, urlInfo.decouplingCategoryName, event_type, false)
            }
        }else if(loadMore == 9 || loadMore == 10){
            val info = mTikTokParams.urlInfo
            if(info != null && !info.categoryName.isNullOrEmpty()){
                mDetailLoadmorePresenter?.loadMore(info.categoryName,
                    lastAdShowTimeInterval,
                    cachedItemNum,
                    cachedItemList,
                    isRerank)
            }
        }else if(detailType == 4 || detailType == 17){
            VideoPlayController.loadmore(event_type, mTikTokParams)
        }else if(detailType == 5){
            VideoPlayController.loadmoreForFeedCard(mTikTokParams, true)
        }else if(detailType == 7 || detailType == 13 || detailType == 8 || detailType == 30
            || detailType == 36 || detailType == 37 || detailType == 32){
            val info = mTikTokParams.urlInfo
            if (info != null) {
                val category = info.categoryName
                var decoupleLoadMore = false
                // first load in the follow channel requests the follow feed
                if (TextUtils.equals(category, "\u5173\u6ce8") && loadedState == 0) {
                    decoupleLoadMore = true
                }
                // The first load in that channel asks for "follow_ugc_video" with the decouple
                // flag set.
                if(decoupleLoadMore) {
                    mDetailLoadmorePresenter?.loadMoreWithFlags("follow_ugc_video",
                        false,
                        decoupleLoadMore,
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                } else if (TextUtils.equals(category, "news_local")) {
                    mDetailLoadmorePresenter?.loadMore("news_local",
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                } else if (TextUtils.equals(category, "wtt_sv_draw")) {
                    mDetailLoadmorePresenter?.loadMore("wtt_sv_draw",
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                } else if((detailType == 7 || detailType == 8)
                    && SmallVideoSettings.tiktokAppSettings.getDemandConfig().enableFeedDetailDrawCategory){
                    mDetailLoadmorePresenter?.loadMore(if (category != "thread_aggr" && category != "infinite_inner_flow") "hotsoon_video_feed_detail_draw" else "wtt_sv_draw",
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                } else if (TextUtils.equals(category, "push_hotsoon_video_feed_card")) {
                    mDetailLoadmorePresenter?.loadMore(category,
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                } else{
                    // Any category that reaches this point falls back to hotsoon_video.
                    mDetailLoadmorePresenter?.loadMore("hotsoon_video",
                        lastAdShowTimeInterval,
                        cachedItemNum,
                        cachedItemList,
                        isRerank)
                }

                // The event carries the params' category, not the category that was actually
                // requested.
                DetailEventUtil.sendLoadMoreEvent(mTikTokParams, category, event_type, decoupleLoadMore)
            }
        }else if(detailType == 9){
            mDetailRepository?.loadList(mTikTokParams)
        }else if(detailType == 22){
            mDetailRepository?.loadTopicList(mTikTokParams)
        }else if(detailType == 14){
            VideoPlayController.loadmoreForMusicCollection(mTikTokParams)
        }else if(detailType == 23){
            VideoPlayController.loadmoreForMusicCollectionFlutter(mLoadMorehelper, mTikTokParams)
        }else if (detailType == 19) {
            VideoPlayController.loadmoreForInterlocutionCollection(mTikTokParams)
        }else if(detailType == 20 || detailType == 21) {
            VideoPlayController.loadoreForProfile(mTikTokParams)
        }else if(detailType == 18){
            VideoPlayController.loadmoreForTikTokTopic(mTikTokParams)
        }else if(detailType == 15) {
            // albumType 1 loads a list through the repository, and albumType 2 pages music videos.
            // Other values request nothing.
            if (mTikTokParams.albumType == 1) {
                mDetailRepository?.loadList(mTikTokParams)
            } else if (mTikTokParams.albumType == 2) {
                val info = mTikTokParams.urlInfo
                if (info != null) {
                    val musicId = info.musicID
                    if (musicId > 0) {
                        // The paging cursor is the last media id held by the pager adapter. It
                        // stays -1 when there is no adapter or the list is empty.
                        val detailPagerAdapter = (mLoadMoreCallback as TikTokFragment).detailPagerAdapter
                        var maxGroupId = -1L
                        if (detailPagerAdapter != null &&
                            !CollectionUtils.isEmpty(detailPagerAdapter.mediaIds)
                        ) {
                            maxGroupId = StringLogUtils.getFromEndOffset(
                                detailPagerAdapter.mediaIds,
                                1
                            ) as Long
                            // the last id may be a placeholder, fall back to the one before it
                            if (maxGroupId == DetailHelper.INVALID_MEDIA_ID && detailPagerAdapter.mediaIds.size > 1) {
                                maxGroupId = StringLogUtils.getFromEnd(
                                    detailPagerAdapter.mediaIds,
                                    -2
                                ) as Long
                            }
                        }
                        val hasCount = (mLoadMoreCallback as TikTokFragment).loadedCount
                        // Requests only with a positive cursor and a known count, 10 items per
                        // page, and routes the response back through the repository.
                        if (maxGroupId > 0 && hasCount >= 0) {
                            mDetailRepository?.let {
                                it.requestApi.getMusicVideos(
                                    musicId, maxGroupId, hasCount, 10
                                ).enqueue(UgcVideoResponseCallback(it))
                            }
                        }
                    }
                }
            }
        }
        else if(detailType == 12){
            // Type 12 without an arale URL pages the search results from searchOffset plus the
            // number already loaded.
            val loadedCount = (mLoadMoreCallback as TikTokFragment).loadedCount
            if(loadedCount >= 0 && urlInfo != null){
                mDetailLoadmorePresenter?.fetchSearchDataListAsync(loadedCount + urlInfo.searchOffset, urlInfo.searchSize,  urlInfo.searchKeyword, urlInfo.fromReqId, urlInfo.mediaID)

                DetailEventUtil.sendLoadMoreEvent(mTikTokParams, urlInfo.decouplingCategoryName, event_type, false)
            }
        }else if("profile" == mTikTokParams.urlInfo?.categoryName){
            val last = (mLoadMoreCallback as TikTokFragment).getLastValidMedia(detailType)
            if(4 != loadMore && 6 != loadMore) {
                if(last != null){
                    // The cursor is the group ID, or the item id when the group ID is 0. For
                    // example, groupID 0 and id 123 give 123.
                    mDetailLoadmorePresenter?.fetchLoadMoreAsync(if(last.groupID == 0L) last.id else last.groupID, last.userId,
                        last.createTime)
                }
            }else{
                mDetailLoadmorePresenter?.loadMore("hotsoon_video",
                    lastAdShowTimeInterval,
                    cachedItemNum,
                    cachedItemList,
                    isRerank)
                DetailEventUtil.sendLoadMoreEvent(mTikTokParams, "hotsoon_video", event_type, false)
            }
        }else if("ugc_story" == mTikTokParams.urlInfo?.categoryName){
            // ugc_story uses the same last-media cursor as profile, but sends no analytics event.
            val last = (mLoadMoreCallback as TikTokFragment).getLastValidMedia(detailType)
            if(last != null){
                mDetailLoadmorePresenter?.fetchLoadMoreAsync(if(last.groupID == 0L) last.id else last.groupID, last.userId,
                    last.createTime)
            }
        }else if(detailType == 33){
            // Type 33 on this path requests its own non-empty category. A type that matches no
            // branch requests nothing.
            val info = mTikTokParams.urlInfo
            if(info != null && !info.categoryName.isNullOrEmpty()){
                mDetailLoadmorePresenter?.loadMore(info.categoryName,
                    lastAdShowTimeInterval,
                    cachedItemNum,
                    cachedItemList,
                    isRerank)
            }
        }
    }

    private fun decouplingLoadMore(isLast: Boolean,
                                   detailType: Int,
                                   loadedState: Int,
                                   lastAdShowTimeInterval: Int,
                                   cachedItemNum: Int,
                                   cachedItemList: MutableList<Long>?,
                                   isRerank: Boolean,
                                   isPullToRefresh: Boolean) {

        // The event name is chosen the same way as on the non-decoupled path.
        val event_type = if (isLast) "load_more_draw" else "pre_load_more_draw"
        // With no urlInfo, nothing is requested and no event is sent.
        mTikTokParams.urlInfo?.let{
            val cateName = it.decouplingCategoryName
            // A card position that is not positive is stored as 0.
            mTikTokParams.enterPosition = if(it.cardPosition > 0L) it.cardPosition else 0L

            //关注tab+沉浸式，增加请求关注tab moreFeed
            var decoupleLoadMore = false
            if((detailType == 7 || detailType == 8)
                && TextUtils.equals(it.categoryName, "\u5173\u6ce8")
                && loadedState == 0) {
                decoupleLoadMore = true
            }
            // The category set by supportDecoupleStrategy is used unless the first follow-channel
            // load replaces it.
            var cate = if(decoupleLoadMore) "follow_ugc_video" else cateName

            // detailType 35: empty cache or pull-to-refresh loads from hotsoon_video
            if (detailType == 35 && (cachedItemNum == 0 || isPullToRefresh)) {
                cate = "hotsoon_video"
            }

            // The Hotsoon-tab flag and the pull-to-refresh flag reach only this request, and the
            // non-decoupled path does not forward either of them.
            mDetailLoadmorePresenter?.requestLoadMore(cate, false, decoupleLoadMore, mTikTokParams.isOnHotsoonTab, lastAdShowTimeInterval, cachedItemNum, cachedItemList, isRerank, isPullToRefresh)

            // Unlike the other path, the event reports the category that was actually requested.
            DetailEventUtil.sendLoadMoreEvent(mTikTokParams, cate, event_type, decoupleLoadMore)
        }
    }

    /**
     * Removes only the two loader listeners. CallbackCenter registrations need
     * removeLoadmoreCallback.
     */
    fun onDestroy() {
        mLoadMorehelper?.let{
            if(it.listeners.contains(mILoadMoreListener)){
                it.listeners.remove(mILoadMoreListener)
            }
        }
        mLoadMorehelper?.let{
            if(it.exitViewListeners.contains(mIExitView)){
                it.exitViewListeners.remove(mIExitView)
            }
        }
    }

    /**
     * Registers the loader's own callbacks. Pair this call with removeLoadmoreCallback on the same
     * loader, because removal uses the same instances.
     */
    fun registerLoadmoreCallback(){
        mLoadMorehelper?.let{
            CallbackCenter.addCallback(ShortVideoCallbackTypes.typeTransInfoIn , it.loadMoreCallback)
            CallbackCenter.addCallback(ShortVideoCallbackTypes.typeLocation, it.coverCallback)
        }
    }

    /**
     * If initData created a new loader after registration, this removes the new loader's callbacks
     * and leaves the old ones registered.
     */
    fun removeLoadmoreCallback(){
        mLoadMorehelper?.let{
            CallbackCenter.removeCallback(ShortVideoCallbackTypes.typeTransInfoIn, it.loadMoreCallback)
            CallbackCenter.removeCallback(ShortVideoCallbackTypes.typeLocation, it.coverCallback)
        }
    }
}
