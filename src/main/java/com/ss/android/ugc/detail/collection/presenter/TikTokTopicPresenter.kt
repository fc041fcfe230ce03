/*
 * Runs a topic (forum) video collection screen. It reads the concern id, forum type and forum id
 * from the launch extras, requests the topic header and a paged video list over Retrofit, and
 * shows the videos in a two-column staggered grid with header and footer rows. Paging state is
 * shared by three paths: the grid's bottom-scroll listener, loadMore, and load-more requests from
 * the detail page that arrive over the message bus. Each page can also be sent to the detail page
 * as a JSON playlist through CallbackCenter, tagged with mCreateTime so only this instance's
 * events match. configRecyclerView attaches the header and footer views built in onCreate, and
 * onDestroy unregisters listeners and cancels pending calls.
 */
package com.ss.android.ugc.detail.collection.presenter

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonService
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.tiktok.base.model.topic.ForumInfo
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.utility.Toast.ToastUtils
import detail.model.DetailDataHolder
import detail.model.DetailSyncHolder
import d.c.d1.a.model.DetailPlaylist
import com.ss.android.account.model.BaseUser
import com.ss.android.common.callback.CallbackCenter
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.ugc.detail.event.DeleteStatisticEvent
import app.topic.vote.video.GridSpacingDecoration
import app.topic.vote.video.VoteVideoAdapter
import app.feed.tiktok.ShortVideoCallbackTypes
import app.music.collection.LoadMoreListener
import app.music.collection.MusicCollectionPresenter
import app.smallvideo.musicheader.LoadMoreScrollListener
import app.smallvideo.musicheader.LoadingFooter
import app.smallvideo.musicheader.MusicCollectionView
import app.topic.vote.bottom.ForumCardView
import com.ss.android.ugc.detail.topic.ITikTokTopicApi
import app.topic.vote.bottom.VoteTopicBottomView
import app.topic.vote.bottom.VoteTopicHeaderView
import com.ss.android.ugc.detail.topic.model.TikTokTopicResponse
import ugc.response.UgcListResponse
import app.recycler.overscroll.HeaderFooterAdapter
import org.json.JSONObject

/**
 * Acts as the LoadMoreListener for the list, so loadMore is the listener entry point. It also
 * receives user-action callbacks once registerActionMonitor has run.
 */
class TikTokTopicPresenter(context: Activity) : MusicCollectionPresenter(context), LoadMoreListener {

    companion object {
        private const val EXTRA_FORUM_TYPE = "forum_type"
        private const val EXTRA_FORUM_ID = "forum_id"

        /**
         * Page size for every list request. It also caps how many cached entries one detail-page
         * load-more sends.
         */
        private const val LIST_QUERY_COUNT = 20
    }

    /**
     * Set to -1 when the extras lack the key. queryData makes no request while this or mConcernId
     * is 0 or below.
     */
    private var mForumType = 0
    private var mForumId: Long = 0
    /**
     * Only the most recent header and list calls are kept, because each new query overwrites these
     * fields, so onDestroy can cancel only those calls.
     */
    private var mHeaderCall: Call<TikTokTopicResponse>? = null
    private var mListCall: Call<UgcListResponse>? = null
    private var mConcernId: Long = 0
    private var mFooterView: LoadingFooter? = null
    private var mListAdapter: VoteVideoAdapter? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Both interactors stay null unless the forum type is 1. Header binding, alpha fading and the
     * bottom container then show nothing.
     */
    private var mHeaderInteractor: ForumCardView? = null
    private var mBottomInteractor: ForumCardView? = null
    private var mForumInfo: ForumInfo? = null
    /**
     * Moves forward by the returned video count plus roleTypeFilterCount. For example, a page of
     * 18 videos with 2 filtered moves the offset from 0 to 20.
     */
    private var mListQueryOffset = 0 //列表query数据的起始位置
    /**
     * Offset recorded at the last bottom-scroll request, so reaching the bottom repeatedly asks
     * for each offset only once.
     */
    private var mLastListQueryOffset: Int = 0 //上次列表query数据的起始位置
    /**
     * Creation timestamp used as an instance id. It is given to VoteVideoAdapter, sent as
     * lastPlayedId, and compared with publishTime on incoming DetailDataHolder events.
     */
    private var mCreateTime: Long = 0 //维护播放列表使用

    private val TAG = "TikTokTopicPresenter"
    /**
     * Base URL prefix for every ITikTokTopicApi service. It is read once when the presenter is
     * constructed.
     */
    private val API_URL_PREFIX_I: String? = ServiceManager.getService(ISmallVideoCommonService::class.java).getVideoConstantsPrefix()
    /**
     * Starts true so the first page is always requested. Once a response clears it, queryListInfo
     * stops making network requests.
     */
    private var mHasMore = true

    override fun onCreate(extras: Bundle?, savedInstanceState: Bundle?) {
        super.onCreate(extras, savedInstanceState)
        BusProvider.register(this)

        if (extras != null) {
            mConcernId = extras.getLong(ServiceManager.getService(ISmallVideoBaseDepend::class.java).getConcernIdKey(), -1)
            mForumType = extras.getInt(EXTRA_FORUM_TYPE, -1)
            mForumId = extras.getLong(EXTRA_FORUM_ID, -1)
        }
        mCreateTime = System.currentTimeMillis()
        val activity = context as Activity
        // Only forum type 1 gets header and bottom card views. Any other type, including -1 for a
        // missing extra, gets neither.
        when (mForumType) {
            1 -> //this is vote topic
                mHeaderInteractor = VoteTopicHeaderView(activity, mConcernId)
        }
        when (mForumType) {
            1 -> //this is vote topic
                mBottomInteractor = VoteTopicBottomView(activity, mConcernId)
        }
        mFooterView = LoadingFooter(context, this)

        registerActionMonitor()
        logEnter(extras)
    }

    override fun getTitleView(): View? {
        // Null unless forum type 1, the only case that creates a VoteTopicHeaderView.
        return (mHeaderInteractor as? VoteTopicHeaderView)?.titleTextView
    }

    override fun handleRetryViewClick() {
        queryData()
    }

    override fun handleFavorBtnClick() {}

    /**
     * share_info comes from the header response. Until that response succeeds, tapping share only
     * shows the empty-content toast.
     */
    override fun handleShareBtnClick() {
        if (mForumInfo?.share_info == null) {
            ToastUtils.showToast(context, R.string.smallvideo_share_content_empty)
        } else {
            val iSmallVideoCommonDepend = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
            iSmallVideoCommonDepend.getSmallVideoTopicHelper(mForumInfo, context).onShare()
        }
    }

    /**
     * Resets favorite, progress and theme before each query, including retries.
     */
    private fun changeViewBeforeQueryData() {
        mvpView?.setFavorite(false)
        mvpView?.setProgress(0F)
        mvpView?.setTheme(MusicCollectionView.Theme.Black)
    }

    override fun queryData() {
        changeViewBeforeQueryData()
        // concern 和 forumType都要为合法值（>0)
        if (!(mConcernId <= 0 || mForumType <= 0)) {
            val api = RetrofitUtils.createOkService(API_URL_PREFIX_I, ITikTokTopicApi::class.java)
            queryHeaderInfo(api)
            // Passes false, so a screen-initiated first page is not forwarded to the detail page.
            queryListInfo(api, false)
        }
    }

    private fun queryHeaderInfo(api: ITikTokTopicApi) {
        mvpView?.setMuted(false)
        mvpView?.setPlaying(true)

        // The header and grid stay hidden until the header response succeeds. A failure leaves
        // them hidden and puts back the not-playing, muted state.
        mHeaderInteractor?.rootView?.visibility = View.GONE
        mRecyclerView?.visibility = View.GONE
        mHeaderCall = api.getTopicInfo(mConcernId, mForumType)
        mHeaderCall?.enqueue(object : Callback<TikTokTopicResponse> {

            override fun onFailure(call: Call<TikTokTopicResponse>, t: Throwable?) {
                mvpView?.setPlaying(false)
                mvpView?.setMuted(true)
            }

            override fun onResponse(call: Call<TikTokTopicResponse>, response: SsResponse<TikTokTopicResponse>?) {
                // Success needs a body with err_no 0. Any other response goes through onFailure.
                if (response != null && response.body() != null && 0 == response.body()?.err_no) {
                    mvpView.setPlaying(false)
                    mRecyclerView?.visibility = View.VISIBLE
                    mHeaderInteractor?.rootView?.visibility = View.VISIBLE
                    mForumInfo = response.body()?.getForum_info()
                    mHeaderInteractor?.bindForumInfo(mForumInfo)
                    mBottomInteractor?.bindForumInfo(mForumInfo)
                    mvpView.setLoading(true)
                    var url: String? = null
                    // Takes the first large image of the first participate entry's example video.
                    // A gap at any level leaves url null, and that null is passed to showError.
                    val url_list = mForumInfo?.forum_participate_info?.getOrNull(0)?.exampleVideo?.large_image_list?.getOrNull(0)
                    if (url_list != null) {
                        url = url_list.url
                    }
                    mvpView.showError(url, true)
                } else {
                    onFailure(call, null)
                }
            }
        })
    }

    private fun queryListInfo(topicApi: ITikTokTopicApi, notifyDetailPage: Boolean) {
        // With no more pages, a request from the detail page still gets a reply: an empty playlist
        // with both shuffle and loop off.
        if(!mHasMore) {
            if(notifyDetailPage) {
                val list = arrayListOf<String>()
                sendPlayList(list, false, false)
            }
            return
        }
        mListCall = topicApi.getTopicList(mForumId, mForumType, 1, mListQueryOffset,LIST_QUERY_COUNT)
        mListCall?.enqueue(object : Callback<UgcListResponse> {

            // A failure turns the footer into clickable retry text, hidden while the adapter has
            // no items. A detail-page request gets an empty playlist with isShuffle true and
            // isLoop set to the current mHasMore.
            override fun onFailure(call: Call<UgcListResponse>?, t: Throwable?) {
                mFooterView?.loadingView?.isClickable = true
                mFooterView?.loadingView?.text = mFooterView?.context?.getString(R.string.smallvideo_retry_des)
                if (mListAdapter != null && mListAdapter?.itemCount == 0) {
                    UIUtils.setViewVisibility(mFooterView?.loadingView, View.GONE)
                } else {
                    UIUtils.setViewVisibility(mFooterView?.loadingView, View.VISIBLE)
                }
                if (notifyDetailPage) {
                    sendPlayList(null, true, mHasMore)
                }
            }

            override fun onResponse(call: Call<UgcListResponse>?, response: SsResponse<UgcListResponse>?) {
                val rsp = response?.body()
                // A missing body counts as errNo 0. In that case no items are added, the offset
                // does not move, and mHasMore becomes false because a null hasMore is not equal to
                // 1.
                if ((rsp?.errNo ?: 0) == 0) {
                    val entityList = mListAdapter?.dataList
                    val newAddList = rsp?.data?.videoList
                    // New items go straight into the adapter's own dataList.
                    if (mListAdapter != null && newAddList != null && !newAddList.isEmpty()) {
                        entityList?.addAll(newAddList)
                        mListAdapter?.notifyItemRangeChanged(0, mListAdapter!!.itemCount)
                    }
                    mListQueryOffset += (rsp?.data?.videoList?.size ?: 0) + (rsp?.data?.roleTypeFilterCount ?: 0)
                    // Only a hasMore value of exactly 1 keeps paging on. The footer then shows
                    // loading text, otherwise no-more text, and it is never clickable on success.
                    mHasMore = rsp?.data?.hasMore == 1
                    if (mHasMore) {
                        mFooterView?.loadingView?.isClickable = false
                        mFooterView?.loadingView?.text = mFooterView?.context?.getString(R.string.smallvideo_ss_loading)
                    } else {
                        mFooterView?.loadingView?.isClickable = false
                        mFooterView?.loadingView?.text = mFooterView?.context?.getString(R.string.smallvideo_no_more_content)
                    }
                    UIUtils.setViewVisibility(mFooterView?.loadingView, View.VISIBLE)
                    if (notifyDetailPage) {
                        // Each video is turned into a JSON string. An empty page gives null, which
                        // sendPlayList turns into an empty list, and isLoop is then false.
                        val urlList: ArrayList<String>? = if (rsp?.data?.videoList.isNullOrEmpty()) null else {
                            val playList = arrayListOf<String>()
                            rsp?.data?.videoList?.iterator()?.forEach {
                                playList.add(JSONConverter.toJson(it))
                            }
                            playList
                        }
                        if (newAddList != null) {
                            // loadedCount counts entries already sent to the detail page. It grows
                            // only on detail-page requests, so pages loaded by scrolling stay
                            // unsent until onLoadMoreFronDetailPage serves them from the cache.
                            mListAdapter?.let { it.loadedCount += newAddList.size }
                        }
                        sendPlayList(urlList, false, urlList != null && mHasMore)
                    }
                } else {
                    onFailure(call, null)
                }
            }
        })
    }

    /**
     * 把播放列表数据通知给详情页
     */
    private fun sendPlayList(urlList: ArrayList<String>?, isShuffle: Boolean, isLoop: Boolean) {
        // Packs the urls and flags with mCreateTime as lastPlayedId and a fixed playlistId, then
        // sends them through CallbackCenter under typeTransInfoIn. A null urlList becomes an empty
        // list.
        val data = DetailPlaylist()
        data.urls = urlList ?: ArrayList<String>()
        data.isShuffle = isShuffle
        data.isLoop = isLoop
        data.lastPlayedId = mCreateTime
        data.playlistId = "notifyMusicCollectionLoadMoreData"
        CallbackCenter.notifyCallback(ShortVideoCallbackTypes.typeTransInfoIn, data)
    }

    /**
     * Unlike onBottom, this entry point has no offset guard, so each call that still has more
     * pages sends a request.
     */
    override fun loadMore() {
        val api = RetrofitUtils.createOkService(API_URL_PREFIX_I, ITikTokTopicApi::class.java)
        queryListInfo(api, false)
    }

    override fun notifyDataChange() {
        mListAdapter?.notifyDataSetChanged()
    }

    private fun registerActionMonitor() {
        val iSmallVideoUGCDepend = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        iSmallVideoUGCDepend?.registerActionMonitor(context, this)
    }

    private fun unRegisterActionMonitor() {
        val iSmallVideoUGCDepend = ServiceManager.getService(ISmallVideoUGCDepend::class.java)
        iSmallVideoUGCDepend?.unRegisterActionMonitor(context, this)
    }

    /**
     * A null RecyclerView leaves mRecyclerView null, so queryHeaderInfo's visibility changes do
     * not reach the grid.
     */
    override fun configRecyclerView(recyclerView: RecyclerView?) {
        recyclerView ?: return
        val config = GridSpacingDecoration.SpacingConfig().apply {
            bottomSpacing = UIUtils.dip2Px(context, 1f).toInt()
            spacing = UIUtils.dip2Px(context, 1f).toInt()
        }
        val decoration = GridSpacingDecoration(config)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(decoration)
        val animator = recyclerView.itemAnimator
        // Turns off change animations so the range-changed notify after each page does not animate
        // items that are already shown.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        mListAdapter = VoteVideoAdapter(mCreateTime)
        val headerFooterAdapter = HeaderFooterAdapter(null, null, mListAdapter)

        // The header is added only when a header interactor exists, which happens for forum type 1
        // only. The footer view comes from onCreate.
        mHeaderInteractor?.rootView?.let { headerFooterAdapter.addHeaderView(it) }
        headerFooterAdapter.addFooterView(mFooterView?.loadingView)
        recyclerView.adapter = headerFooterAdapter
        recyclerView.addOnScrollListener(object : LoadMoreScrollListener(recyclerView) {
            // Running sum of vertical scroll deltas since this listener was added. It is used as
            // the scroll position for header fading.
            var totalY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                totalY += dy
                super.onScrolled(recyclerView, dx, dy)
                notifyScroll(totalY)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                notifyScroll(totalY)
            }

            override fun onBottom() {
                val api = RetrofitUtils.createOkService(API_URL_PREFIX_I, ITikTokTopicApi::class.java)
                // Requests when the offset is 0 or has moved since the last bottom hit. For
                // example, at offset 20 the first hit records 20 and requests, and a second hit
                // before the offset changes is skipped. At offset 0, every bottom hit requests
                // again.
                if (mListQueryOffset == 0 || mListQueryOffset != mLastListQueryOffset) {
                    mLastListQueryOffset = mListQueryOffset
                    queryListInfo(api, false)
                }
            }
        })
        mRecyclerView = recyclerView
    }

    /**
     * Fraction is the scroll amount divided by the header height minus 35dp, clamped to 0..1. For
     * example, a 600px header minus 105px (35dp at 3x density) gives 495, so scrolling 248px gives
     * about 0.5. With no vote container the height is 0, and any positive scroll clamps to 1.
     */
    private fun notifyScroll(scrollY: Int) {
        if (mHeaderInteractor is VoteTopicHeaderView) {
            val interactor = mHeaderInteractor as VoteTopicHeaderView
            val height = if (interactor.voteContainer == null) 0 else
                (interactor.rootView.height - UIUtils.dip2Px(interactor.activity, 35f)).toInt()
            val value = Math.min(1f, Math.max(scrollY.toFloat() / height, 0F))
            mHeaderInteractor?.setAlphaFraction(value)
            mBottomInteractor?.setAlphaFraction(value)
        }
    }

    /**
     * The bottom card is added full width with wrap-content height. Non-vote topics add nothing.
     */
    override fun addBottomView(mBottomContainer: FrameLayout?) {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        mBottomInteractor?.rootView?.let { mBottomContainer?.addView(it, params) }
    }

    /**
     * Finds the first entry whose group_id matches the synced video and copies the digg, comment,
     * play and repin values into its action object in place. Without a match nothing changes.
     */
    @Subscriber
    private fun onTiktokSyncData(model: DetailSyncHolder) {
        val item = model.model ?: return
        val adapter = mListAdapter ?: return
        val groupId = item.videoID
        val isUserDigg = item.userDigg
        val diggCount = item.diggCount
        val commentCount = item.commentCount
        val playCount = item.playCount
        val userRepin = item.userRepin

        var position = -1
        for ((index, entity) in adapter.dataList.withIndex()) {
            if (entity.raw_data?.group_id == groupId) {
                position = index
                break
            }
        }

        if (position < 0) {
            return
        }

        val videoEntity = adapter.dataList[position]
        val rawData = videoEntity.raw_data
        rawData?.action?.apply {
            comment_count = commentCount
            play_count = playCount
            digg_count = diggCount
            user_digg = isUserDigg
            user_repin = userRepin
        }
    }

    /**
     * Removes the first entry whose group_id matches the deleted media id. It then refreshes the
     * whole grid, even when nothing was removed.
     */
    @Subscriber
    fun onDeleteVideo(event: DeleteStatisticEvent?) {
        val media = event?.media ?: return
        val adapter = mListAdapter ?: return
        val uniqueId = media.id
        if (adapter.dataList.isEmpty()) {
            return
        }

        var position = -1
        val size = adapter.dataList.size
        for (i in 0 until size) {
            val entity = adapter.dataList[i]
            if (entity.raw_data?.group_id == uniqueId) {
                position = i
                break
            }
        }
        if (position >= 0) {
            adapter.dataList.removeAt(position)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Cancels both pending calls so their callbacks are dropped after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterActionMonitor()
        BusProvider.unregister(this)
        mHeaderCall?.cancel()
        mListCall?.cancel()
    }

    override fun onResume() {
        super.onResume()
        mHeaderInteractor?.onResume()
        mBottomInteractor?.onResume()
    }

    /**
     * Builds the enter_hashtag_list event. from_page defaults to "message". A category of
     * "__all__" gives enter_from "click_headline" and any other category gives "click_category".
     * With no category, the enter_from extra is used, falling back to "others". Any exception is
     * printed so logging cannot break onCreate.
     */
    private fun logEnter(intent: Bundle?) {
        try {
            val json = JSONObject()
            json.put("concern_id", mConcernId)
            val fromPage = intent?.getString("from_page")
            json.put("from_page", if (TextUtils.isEmpty(fromPage)) "message" else fromPage)

            val categoryName = intent?.getString("category_name")
            if (!StringUtils.isEmpty(categoryName)) {
                json.put("category_name", categoryName)
                json.put("enter_from", if ("__all__" == categoryName)
                    "click_headline"
                else
                    "click_category")
            } else {
                val enterFrom = intent?.getString("enter_from")
                json.put("enter_from", if (TextUtils.isEmpty(enterFrom)) "others" else enterFrom)
            }
            val groupId = intent?.getString("group_id")
            if (!TextUtils.isEmpty(groupId)) {
                json.put("group_id", groupId)
            }
            val itemId = intent?.getString("item_id")
            if (!TextUtils.isEmpty(itemId)) {
                json.put("item_id", itemId)
            }
            val groupSource = intent?.getString("group_source")
            if (!TextUtils.isEmpty(groupSource)) {
                json.put("group_source", groupSource)
            }
            json.put("forum_type", mForumType)
            json.put("forum_id", mForumId)
            AppLogNewUtils.onEventV3("enter_hashtag_list", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUserLoaded(error: Int, user: BaseUser?) {}

    /**
     * Sets is_following to 1 or 0 on every entry whose author id matches the acted-on user. The
     * data is updated in place with no adapter notify.
     */
    override fun onUserActionDone(error: Int, action: Int, user: BaseUser?) {
        if (user != null) {
            mListAdapter?.dataList?.forEach {
                it.raw_data?.user?.info?.apply {
                    if (this.user_id == user.mUserId) {
                        it.raw_data?.user?.relation?.is_following = if (user.isFollowing) 1 else 0
                    }
                }
            }
        }
    }

    /**
     * Handles detail-page load-more only for this instance, where publishTime equals mCreateTime,
     * and only for duration 18.
     */
    @Subscriber
    fun onLoadMoreFronDetailPage(event: DetailDataHolder) {
        val data = event.data ?: return
        val adapter = mListAdapter ?: return
        if(data.publishTime == mCreateTime) {
            when (data.duration) {
                18L ->  {
                    val urlList = arrayListOf<String>()
                    val start = adapter.loadedCount
                    val end = adapter.dataList.size
                    var addedCount: Int = 0
                    // Serves cached entries starting at loadedCount. addedCount counts every
                    // scanned entry, including ones with null raw_data. For example, with
                    // loadedCount 20 and 45 entries, the first call sends 20 and moves loadedCount
                    // to 40, the next sends 5 and reaches 45, and the call after that fetches a
                    // new page.
                    for (i in start until end) {
                        addedCount += 1
                        val videoEntity = adapter.dataList[i]
                        if (videoEntity.raw_data != null) {
                            urlList.add(JSONConverter.toJson(videoEntity))
                            if (addedCount >= LIST_QUERY_COUNT) {
                                break
                            }
                        }
                    }
                    adapter.loadedCount += addedCount
                    // 本地没有剩余数据时，再拉取下一页
                    if (urlList.isNullOrEmpty()) {
                        val api = RetrofitUtils.createOkService(API_URL_PREFIX_I, ITikTokTopicApi::class.java)
                        queryListInfo(api, true)
                    } else {
                        sendPlayList(urlList, false, true)
                    }
                }
            }
        }
    }
}
