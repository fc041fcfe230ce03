/*
 * Shows a row of category tabs over a pager of category pages, with a button at the top right that
 * opens search or the video publisher, and an optional search bar. onCreate may create
 * mSearchTopHelper. bindViews looks up the views and picks the button mode into
 * initExpandPosition. onActivityCreated then runs init, which builds the adapter over the shared
 * mCategoryList, binds the tab strip and its listeners, and only then asks the presenter to
 * refresh. The presenter reaches the list, adapter and pager through the CategoryView getters, and
 * drives the layout through updateCategoryListLayout and jumpToDefaultChannel. mStartStayTime and
 * mLastCategoryName together track one open stay period, which trySendStayCategory closes and
 * reports on tab clicks, page changes, pause and hide.
 */
package com.bytedance.smallvideo.feed.fragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.android.bytedance.search.dependapi.SearchDependApi
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity
import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper
import com.bytedance.android.gaia.util.PadActionHelper
import com.bytedance.article.common.model.SwitchToPrimaryPageEvent
import com.bytedance.article.common.model.feed.CategoryItem
import com.bytedance.common.utility.DeviceUtils
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.OnAccountRefreshListener
import com.bytedance.smallvideo.api.ISmallVideoFeedService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.feed.R
import com.bytedance.smallvideo.feed.presenter.ShortVideoCategoryPresenter
import com.bytedance.smallvideo.feed.utils.TiktokPublisherUtils
import com.bytedance.smallvideo.feed.widget.TikTokCategoryTabStrip
import com.bytedance.smallvideo.feed.widget.ViewPagerIndicator
import com.ss.android.article.base.ui.SSViewStub
import com.ss.android.common.callback.SSCallback
import com.ss.android.common.ui.view.SSViewPager
import com.ss.android.common.view.flipimageview.FlipImageView
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.night.NightModeManager
import deps.android.app.pager.listener.PageChangeListener
import app.settings3.SettingsModel
import deps.core.foundation.app.data.AppDataCache
import app.smallvideo.feed.adapter.SmallVideoCategoryAdapter
import app.category.model.CategoryCallback
import app.category.model.CategoryDefaults
import app.category.model.CategoryLoadConfig
import app.feed.settings.SmallVideoSettings
import app.shortvideo.category.ShortVideoDataSync
import app.category.CategoryView
import deps.core.smallvideo.search.FeedMarker
import video.feed.api.FeedVideoController
import video.feed.api.FeedMarkerK
import app.eventlog.AppHelper
import detail.model.DetailContext
import app.detail.bundle.DetailTrackUtils
import lib.android.support.text.search.enabled
import lib.android.support.text.search.label
import org.json.JSONException
import org.json.JSONObject

class ShortVideoCategoryFragment : SSMvpFragment<ShortVideoCategoryPresenter>(), CategoryCallback, CategoryView, TikTokCategoryTabStrip.TabsAddListener, OnAccountRefreshListener {

    /**
     * The theme last applied. checkDayNightTheme compares it with NightModeManager, so
     * tryRefreshTheme runs only on a change. Because it starts false, the first check made in
     * night mode repaints the views.
     */
    private var mIsNightMode: Boolean = false
    private var mExpandLayout: View? = null
    private var mFlipImageView: FlipImageView? = null

    private var mTopCategoryBar: View? = null
    private var mDivider: View? = null
    private var mTopCategoryStrip: TikTokCategoryTabStrip? = null
    private var mViewPager: SSViewPager? = null
    private var mTabIndicator: ViewPagerIndicator? = null
    private var mCateAdapter: SmallVideoCategoryAdapter? = null
    private var mPublisherText: TextView? = null
    /*
     * 0: none, 1: search 2: maker 3: makerWithRedPacket
     */
    private var initExpandPosition: Int = 0
    private var mRootView: View? = null
    /**
     * The same list instance is handed to the adapter in init, so the adapter sees changes made to
     * it in place. An index into it is also a pager position and a tab index.
     */
    @JvmField val mCategoryList = ArrayList<CategoryItem>()
    /**
     * The tab click callback sets this to SWITCH_REASON_CLICK. It starts as SWITCH_REASON_FLIP.
     */
    @JvmField var mLastSwitchReason = SWITCH_REASON_FLIP
    /**
     * A tab click sets both switch styles to 1. trySendStayCategory labels a stay "flip" only when
     * mLastSwitchStyle is 2, and every other value is reported as "click".
     */
    @JvmField var mCurSwitchStyle = 0
    @JvmField var mLastSwitchStyle = 0
    /**
     * Cleared on the first tab click and never set back in this class.
     */
    @JvmField var mIsFirstEnter = true
    /**
     * On the first onResume this fills mLastCategoryName from the pager and suppresses the
     * "show_publisher" event. Later resumes log that event.
     */
    private var mIsFirstResume = true
    /**
     * Start time of the open stay period, in milliseconds. A value of 0 means no period is open.
     * trySendStayCategory resets it to 0 each time it runs.
     */
    private var mStartStayTime = 0L
    private var mSearchTopHelper: FeedVideoController? = null
    /**
     * Name of the category now shown. It is used in stay reports, publisher events and the
     * publisher JSON. A tab click also copies it into AppDataCache.
     */
    private var mLastCategoryName: String? = null
    private var mTopSearchStub: SSViewStub? = null

    /**
     * The tab strip's click callback. The strip selects a page through selectTab, and on a click of
     * the page already shown it asks this fragment's presenter to refresh.
     */
    abstract inner class TabClickCallback : TikTokCategoryTabStrip.OnTabClickListener {
        /**
         * Exposes the enclosing fragment to code that holds only the listener.
         */
        @JvmField
        val fragment: ShortVideoCategoryFragment = this@ShortVideoCategoryFragment

        /**
         * Routes a programmatic selection into the same onTabClick that the anonymous subclass in
         * init implements, so both paths update the same state.
         */
        fun selectTab(index: Int, pull: Boolean) = onTabClick(index, pull)
    }

    /**
     * The pager adapter's page listener: on a page change the adapter records the switch style and
     * reason on this fragment (owner) and reports the category entered.
     */
    inner class CategoryPageListenerImpl : SmallVideoCategoryAdapter.CategoryPageListener {
        /**
         * Exposes the enclosing fragment to the adapter through the page listener.
         */
        @JvmField
        val owner: ShortVideoCategoryFragment = this@ShortVideoCategoryFragment
    }

    /**
     * Re-runs checkDayNightTheme whenever it is invoked. Its callback result is always null.
     */
    private val mNightModeChangeCallbck = object : SSCallback {
        override fun onCallback(vararg os: Any?): Any? {
            checkDayNightTheme()
            return null
        }
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.short_video_category_layout_content
    }

    override fun initData() {

    }

    override fun createPresenter(context: Context): ShortVideoCategoryPresenter {
        return ShortVideoCategoryPresenter(context)
    }

    /**
     * The search top helper is built only when the feed service reports the search bar as shown
     * and the main-depend service exists. Otherwise mSearchTopHelper stays null, and every later
     * search-bar step is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainDepend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        val searchBarShow = ServiceManager.getService(ISmallVideoFeedService::class.java).isSearchBarShow()
        mSearchTopHelper = if (searchBarShow) {
            mainDepend?.createSearchTopHelper(requireContext(), "hotsoon_video", object : FeedVideoController.FeedControllerMarker {})
        } else {
            null
        }
    }

    override fun bindViews(rootView: View) {
        mRootView = rootView
        mExpandLayout = rootView.findViewById(R.id.layout_category)
        mTopCategoryBar = rootView.findViewById(R.id.category_layout)
        mDivider = rootView.findViewById(R.id.divider_below_tab_strip)
        mTopCategoryStrip = rootView.findViewById(R.id.category_strip)
        mFlipImageView = rootView.findViewById(R.id.img_flip_view)
        mPublisherText = rootView.findViewById(R.id.txt_publisher)

        mViewPager = rootView.findViewById(R.id.view_pager)
        mTabIndicator = rootView.findViewById(R.id.tab_indicator)

        // The stub is swapped for the controller's status-bar view only when the helper has a
        // controller. The view is then made immersive using the current night mode and the
        // activity's status bar helper, which is null outside SSMvpActivity.
        if (mSearchTopHelper != null) {
            mSearchTopHelper!!.refreshFeed()
            if (mSearchTopHelper!!.videoController != null) {
                mTopSearchStub = rootView.findViewById(R.id.top_search_view_stub)
                mTopSearchStub!!.setReplaceView(mSearchTopHelper!!.videoController.statusBarView)
                mTopSearchStub!!.inflate()
                mSearchTopHelper!!.videoController.setImmersed(NightModeManager.isNightMode(), immersedStatusBarHelper)
            }
        }

        // This reads the same flag as onCreate. The first branch below therefore matches the case
        // where a search bar helper may have been created.
        val isShortVideoTab = ServiceManager.getService(ISmallVideoFeedService::class.java).isSearchBarShow()

        // The publisher label starts hidden. Only the publish branch can show it.
        UIUtils.setViewVisibility(mPublisherText, View.GONE)
        ShortVideoDataSync.sSyncEnabled = true

        // The strip calls onTabsAdd when it adds tabs, and onTabsAdd posts a CategoryLoadConfig on
        // the bus.
        mTopCategoryStrip!!.setAddTabsListener(this)
        val mainDepend = ServiceManager.getService(ISmallVideoMainDepend::class.java)
        if (isShortVideoTab) {
            UIUtils.setViewVisibility(mExpandLayout, View.VISIBLE)
            UIUtils.setViewVisibility(mFlipImageView, View.GONE)
            UIUtils.setViewVisibility(mPublisherText, View.GONE)

            // In this mode the button area stays visible but gets no icon, background or click
            // listener.
            initExpandPosition = EXPAND_POSITION_NONE
        } else if (mainDepend != null && !mainDepend.isShortVideoAvailable()) {
            UIUtils.setViewVisibility(mExpandLayout, View.VISIBLE)
            UIUtils.setViewVisibility(mFlipImageView, View.VISIBLE)
            mFlipImageView!!.setDrawable(resources.getDrawable(R.drawable.video_search_new))
            mFlipImageView!!.setAnimated(false)

            mExpandLayout!!.setBackgroundResource(R.drawable.tiktok_shadow_addolder_titlebar)

            mExpandLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A click is dropped when DetailTrackUtils.isDebounced(500L) returns true.
                    // Otherwise it goes to the presenter's search handler.
                    if (DetailTrackUtils.isDebounced(500L)) {
                        return
                    }
                    presenter.onSearchClick()
                }
            })
            initExpandPosition = EXPAND_POSITION_SEARCH
        } else {

            UIUtils.setViewVisibility(mExpandLayout, View.VISIBLE)
            UIUtils.setViewVisibility(mFlipImageView, View.VISIBLE)
            mFlipImageView!!.setDrawable(mediaMakerDrawable)
            mFlipImageView!!.setAnimated(false)

            //来自服务端的控制：
            //1. 无设置文案：默认样
            //2. 设置文案：利益点样
            initExpandPosition = EXPAND_POSITION_PUBLISH
            // A non-empty configured text shows the label next to the icon.
            // updateCategoryListLayout later measures that label to reserve right padding on the
            // strip.
            val text = SmallVideoSettings.feedSettings.getTTTabPublisherConfig().mWithCategoryText
            if (!TextUtils.isEmpty(text)) {
                UIUtils.setViewVisibility(mPublisherText, View.VISIBLE)
                mPublisherText!!.setText(text)
            }

            mExpandLayout!!.setBackgroundResource(R.drawable.tiktok_shadow_addolder_titlebar)

            mExpandLayout!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The same 500 ms debounce check applies here. A click that passes opens the
                    // publisher and then logs the click with the current category.
                    if (DetailTrackUtils.isDebounced(500L)) {
                        return
                    }
                    toNewPublisherPage()
                    TiktokPublisherUtils.onPublisherCommonEvent("click_publisher_shortvideo_top", mLastCategoryName, "category_button")
                }
            })
        }
    }

    /**
     * Returns the live list, the same instance the adapter holds.
     */
    override fun getCategoryList(): List<CategoryItem> {
        return mCategoryList
    }

    override fun getCateAdapter(): SmallVideoCategoryAdapter? {
        return mCateAdapter
    }

    override fun getViewPager(): SSViewPager? {
        return mViewPager
    }

    /**
     * Applies the tablet layout for the orientation at view creation. onConfigurationChanged
     * applies it again after rotation.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        adaptForPad(resources.configuration.orientation)
    }

    /**
     * Has no effect unless PadActionHelper.isPad is true. On a tablet the button area is hidden,
     * so a later updateCategoryListLayout with more than MIN_TAB tabs takes the branch without a
     * button.
     */
    private fun adaptForPad(orientation: Int) {
        if (PadActionHelper.isPad(context)) {
            PadActionHelper.setViewMargin(mViewPager, orientation, 5)
            UIUtils.setViewVisibility(mExpandLayout, View.GONE)
            PadActionHelper.setGrayBackground(mRootView)
            PadActionHelper.setWhiteBackground(mViewPager)
        }
    }

    override fun initActions(view: View) {

    }

    /**
     * init runs here, after the views are bound, because it needs the pager and strip from
     * bindViews and the child fragment manager.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // The adapter gets the shared category list, the pager, and a page listener bound to this
        // fragment.
        mCateAdapter = SmallVideoCategoryAdapter(childFragmentManager, mCategoryList, mViewPager, CategoryPageListenerImpl(), false, false)

        // Keeps one page on each side of the current page alive.
        mViewPager!!.offscreenPageLimit = 1
        mViewPager!!.adapter = mCateAdapter
        // Lays out the strip for the current list size. If the list is still empty here, size 0
        // takes the centered two-tab style until the presenter calls this again.
        updateCategoryListLayout(mCategoryList.size)
        mTopCategoryStrip!!.setViewPager(mViewPager)
        mTopCategoryStrip!!.setOnTabClickListener(object : TabClickCallback() {
            // The old stay period must be closed before mLastCategoryName changes, so the time is
            // reported against the category being left. For example, 3200 ms on A followed by a
            // tap on B reports A as "click" with 3200, then starts timing B.
            override fun onTabClick(index: Int, pull: Boolean) {
                mLastSwitchReason = SWITCH_REASON_CLICK
                mCurSwitchStyle = 1
                mLastSwitchStyle = mCurSwitchStyle

                mIsFirstEnter = false
                // The pager is moved before the bounds check. An index past the list still reaches
                // the pager but updates no category state.
                mViewPager!!.setCurrentItem(index, pull)
                if (index >= mCategoryList.size)
                    return

                val categoryItem = mCategoryList[index]
                // mCurSwitchStyle was set to 1 just above, so only the category name decides this.
                if ("关注" == categoryItem.categoryName && mCurSwitchStyle != 0) {
                    ServiceManager.getService(ISmallVideoMainDepend::class.java).setIsOnPageSelectedFollowCategory(true)
                }
                trySendStayCategory()
                mStartStayTime = System.currentTimeMillis()
                mLastCategoryName = categoryItem.categoryName
                // The last category tapped is stored under "LastCategory" in the shared app data
                // cache.
                AppDataCache.values.put("LastCategory", mLastCategoryName)
            }
        })

        mTopCategoryStrip!!.setOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }

            // Tracks repeated scroll events at page 0 with no pixel offset. Any other position or
            // offset turns tracking off. A gap of more than 800 ms since the previous event
            // restarts tracking on the same event. While tracking continues, segmentStartTime
            // moves to now once more than 2000 ms have passed since it was last set.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position != 0 || positionOffsetPixels > 0) {
                    isTracking = false
                } else {
                    val curTime = System.currentTimeMillis()
                    if (curTime - lastTime > 800) {
                        isTracking = false
                    }
                    lastTime = curTime

                    if (isTracking) {
                        if (curTime - segmentStartTime > 2000) {
                            segmentStartTime = curTime
                        }
                    } else {
                        isTracking = true
                    }
                }
            }
        })

        // This is called only after the adapter, strip and listeners are in place, so any callback
        // from the presenter finds them set.
        presenter.refreshCategoryManager()
        // With a search bar controller present, this requests search text for "hotsoon_video",
        // sets the status bar listener and resumes the helper's feed.
        if (mSearchTopHelper != null && mSearchTopHelper!!.videoController != null) {
            val intent = ServiceManager.getService(SearchDependApi::class.java)
            if (intent != null) {
                intent.fetchSearchText("hotsoon_video", "hotsoon_video", 1)
            }
            mSearchTopHelper!!.videoController.setStatusBarListener(object : FeedMarkerK {})
            mSearchTopHelper!!.resumeFeed()
        }
    }

    /**
     * Loaded from resources on every access; the drawable is not cached.
     */
    private val mediaMakerDrawable: Drawable
        get() = resources.getDrawable(R.drawable.short_video_publish)

    /**
     * Null when the host activity is not an SSMvpActivity.
     */
    private val immersedStatusBarHelper: ImmersedStatusBarHelper?
        get() {
            if (activity is SSMvpActivity<*>) {
                return (activity as SSMvpActivity<*>).getImmersedStatusBarHelper()
            }
            return null
        }

    /**
     * Builds a centered TextView tab. Its text size comes from a dimension in pixels, with 20 dp
     * margins on each side, and it is wrapped in a TabItem.
     */
    private fun getTab(title: String): ViewPagerIndicator.TabItem {
        val view = TextView(context)
        view.text = title
        view.setTextColor(resources.getColor(R.color.ssxinzi1))
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hotsoon_tab_title_size).toFloat())
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = UIUtils.dip2Px(context, 20f).toInt()
        params.rightMargin = UIUtils.dip2Px(context, 20f).toInt()
        view.layoutParams = params
        return ViewPagerIndicator.TabItem(view)
    }

    /**
     * The helper is destroyed and set to null, so the search steps in onResume, setAsPrimaryPage
     * and onAccountRefresh are skipped afterwards. The bus post mirrors the one in onTabsAdd but
     * carries false.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mSearchTopHelper != null) {
            mSearchTopHelper!!.destroy()
            mSearchTopHelper = null
        }
        BusProvider.post(CategoryLoadConfig(false, this, "hotsoon_video"))
    }

    override fun onResume() {
        super.onResume()

        // This runs first. initExpandPosition is therefore never
        // EXPAND_POSITION_PUBLISH_WITH_REDPACKET in the check that follows.
        refreshExpandLayout()
        if (!mIsFirstResume && (initExpandPosition == EXPAND_POSITION_PUBLISH || initExpandPosition == EXPAND_POSITION_PUBLISH_WITH_REDPACKET)) {
            TiktokPublisherUtils.onPublisherCommonEvent("show_publisher", mLastCategoryName, "category_button")
        }

        // update current category name
        if (mIsFirstResume) {
            mIsFirstResume = false
            // On the first resume, the current pager position gives the category name. This
            // happens only if the position falls inside the list.
            val pos = mViewPager!!.currentItem
            if (!mCategoryList.isEmpty() && pos >= 0 && pos < mCategoryList.size) {
                mLastCategoryName = mCategoryList[pos].categoryName
            }
        }

        checkDayNightTheme()
        // The stay timer starts only while the fragment is visible. A hidden fragment starts it in
        // onHiddenChanged(false) instead.
        if (!isHidden) {
            mStartStayTime = System.currentTimeMillis()
        }
        if (initExpandPosition == EXPAND_POSITION_PUBLISH) {
            BusProvider.post(DetailContext())
        }
        if (mSearchTopHelper != null) {
            // A held search-text event is replayed before the helper's feed is paused.
            if (mPendingSearchTextEvent != null) {
                onSearchTextRefreshInner(mPendingSearchTextEvent)
            }
            mSearchTopHelper!!.pauseFeed()
        }
    }

    private var mPendingSearchTextEvent: SettingsModel? = null

    @Subscriber
    fun onSearchTextRefresh(event: SettingsModel?) {
        val activity = activity
        if (ServiceManager.getService(ISmallVideoMainDepend::class.java)!!.isIArticleMainActivityContext(activity)) {
            ServiceManager.getService(ISmallVideoMainDepend::class.java)!!.isMainActivityActive(activity)
            if (ServiceManager.getService(ISmallVideoMainDepend::class.java)!!.isMainActivityActive(activity)) {
                onSearchTextRefreshInner(event)
            }
        }
    }

    fun onSearchTextRefreshInner(event: SettingsModel?) {
        if (event == null || StringUtils.isEmpty(null))
            return

        if (!(TextUtils.equals(null, "hotsoon_video") || TextUtils.equals(null, "search_page"))) {
            return
        }

        StringUtils.equal(null, "error")
        //无论是hint还是Error都上报
        if (mSearchTopHelper != null) {
            mSearchTopHelper!!.reportEvent(null, null)
        }
    }

    /**
     * Posts a bus event for "hotsoon_video" with true. onDestroyView posts the same event with
     * false.
     */
    override fun onTabsAdd(onTabName: String) {
        BusProvider.post(CategoryLoadConfig(true, this, "hotsoon_video"))
    }

    private fun gotoVideoSearchFromTop() {
        // Does nothing when SearchDependApi is not available. The intent extras carry the current
        // category and the search controller's layout width and left boundary.
        val searchApi = ServiceManager.getService(SearchDependApi::class.java) ?: return
        val searchActivity = searchApi.getSearchIntent(activity)
        searchActivity.putExtra("from", "search_bar_hotsoon_video")
        searchActivity.putExtra("pd", "xiaoshipin")
        searchActivity.putExtra("source", "search_bar_outer")
        searchActivity.putExtra("extra_hide_tips", true)
        searchActivity.putExtra("init_from", "hotsoon_video")
        searchActivity.putExtra("init_category", mLastCategoryName)
        searchActivity.putExtra("bundle_get_search_layout_width", mSearchTopHelper!!.videoController.layoutWidth)
        searchActivity.putExtra("use_new_animation_when_enter_search_activity", true)
        searchActivity.putExtra("bundle_search_layout_left_boundary", mSearchTopHelper!!.videoController.leftBoundary)
        if (mSearchTopHelper != null) {
            val placeHolder = mSearchTopHelper!!.categoryName
            // The suggestion id is added only when the helper's category name is non-empty and
            // differs from the shared label.
            if (!TextUtils.isEmpty(placeHolder)) {
                // the default placeholder text is filled in on first use
                if (!enabled) {
                    label = "搜你想看的"
                    enabled = true
                }
                if (!placeHolder!!.equals(label)) {
                    searchActivity.putExtra("homepage_search_suggest", mSearchTopHelper!!.categoryId)
                }
            }
        }
        startActivity(searchActivity)
    }

    override fun onPause() {
        super.onPause()
        // Closes the open stay period, so time spent in the background is not counted.
        trySendStayCategory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onViewCreated.
        BusProvider.unregister(this)
    }

    fun getCategoryName(): String? {
        return mLastCategoryName
    }

    fun handleRefreshClick(from: Int) {
        presenter.handleRefreshClick(from)
    }

    /**
     * The old period is closed first. The tab highlight updates only when selectPos indexes a
     * child of the tab container. For example, with 4 categories and selectPos 5, nothing is
     * highlighted and no new period starts, so mStartStayTime stays 0 until a later valid
     * selection.
     */
    fun onPageChanged(selectPos: Int) {
        if (!isViewValid()) {
            return
        }
        trySendStayCategory()
        val tabStrip = mTopCategoryStrip!!
        if (selectPos >= 0 && selectPos < tabStrip.tabContainer.childCount) {
            tabStrip.updateTabState(tabStrip.tabContainer.getChildAt(selectPos))
        }
        if (selectPos >= mCategoryList.size)
            return

        val categoryItem = mCategoryList[selectPos]
        if ("关注" == categoryItem.categoryName && mCurSwitchStyle != 0) {
            ServiceManager.getService(ISmallVideoMainDepend::class.java).setIsOnPageSelectedFollowCategory(true)
        }
        mStartStayTime = System.currentTimeMillis()
        mLastCategoryName = categoryItem.categoryName
    }

    fun setAsPrimaryPage(selectedPosition: Int) {
        // pendingLayoutScroll copies the strip's populated flag. When that flag was set, it is
        // then cleared.
        mTopCategoryStrip!!.pendingLayoutScroll = mTopCategoryStrip!!.populated
        if (mTopCategoryStrip!!.pendingLayoutScroll) {
            mTopCategoryStrip!!.populated = false
        }
        mTopCategoryStrip!!.setIsVisible(true)
        presenter.setAsPrimaryPage(selectedPosition)
        refreshExpandLayout()
        if (initExpandPosition == EXPAND_POSITION_PUBLISH_WITH_REDPACKET) {
            if (Build.VERSION.SDK_INT >= 24 && DeviceUtils.isHuawei()) {
                mFlipImageView!!.setFlipEnable(false)
                mFlipImageView!!.setAnimated(false)
                mFlipImageView!!.setFlipped(true)
            }
            mFlipImageView!!.startAutoFlip()
        }
        if (initExpandPosition == EXPAND_POSITION_PUBLISH) {
            BusProvider.post(DetailContext())
        }
        // In either publish mode, every promotion to primary page logs "show_publisher".
        if (initExpandPosition == EXPAND_POSITION_PUBLISH || initExpandPosition == EXPAND_POSITION_PUBLISH_WITH_REDPACKET) {
            TiktokPublisherUtils.onPublisherCommonEvent("show_publisher", mLastCategoryName, "category_button")
        }

        if (mSearchTopHelper != null) {
            mSearchTopHelper!!.pauseFeed()
        }
    }

    /**
     * Converts the red-packet mode to plain publish mode. The icon is reset with no animation and
     * unflipped. This is one-way, because nothing in this class sets the mode back to 3.
     */
    private fun refreshExpandLayout() {
        if (initExpandPosition == EXPAND_POSITION_PUBLISH_WITH_REDPACKET) {
            UIUtils.setViewVisibility(mExpandLayout, View.VISIBLE)
            UIUtils.setViewVisibility(mFlipImageView, View.VISIBLE)
            mFlipImageView!!.setDrawable(mediaMakerDrawable)
            mFlipImageView!!.setAnimated(false)
            mFlipImageView!!.setFlipped(false)
            initExpandPosition = EXPAND_POSITION_PUBLISH
        }
    }

    /**
     * The presenter is told first, then the strip is hidden. The flip animation is stopped only in
     * the red-packet mode.
     */
    fun onUnSetAsPrimaryPage(unSelectedPosition: Int) {
        presenter.onUnSetAsPrimaryPage(unSelectedPosition)
        mTopCategoryStrip!!.setIsVisible(false)
        if (initExpandPosition == EXPAND_POSITION_PUBLISH_WITH_REDPACKET) {
            if (mFlipImageView != null) {
                mFlipImageView!!.stopFlipping()
            }
        }

    }

    @Subscriber
    fun switchToPrimaryPage(event: SwitchToPrimaryPageEvent) {
        // Only events for the "hotsoon_video" tab are handled. If the current page's category is
        // not named "hotsoon_video", the pager jumps to the first category with that name. For
        // example, with [a, hotsoon_video, b] and current page 2, it moves to 1. With no match, it
        // stays put.
        if ("hotsoon_video" != event.tabId) {
            return
        }

        if (mCategoryList.isEmpty() || mViewPager == null)
            return

        val position = mViewPager!!.currentItem
        val categoryName = mCategoryList[position].categoryName
        if ("hotsoon_video" != categoryName) {
            var secondPosition = -1
            for (i in mCategoryList.indices) {
                if ("hotsoon_video" == mCategoryList[i].categoryName) {
                    secondPosition = i
                    break
                }
            }
            if (secondPosition != -1) {
                mViewPager!!.currentItem = secondPosition
            }
        }
    }

    override fun jumpToDefaultChannel(defaultPos: Int) {
        mViewPager!!.currentItem = defaultPos
    }

    /**
     * Swaps one RelativeLayout rule for another on the view. The view's layout params must be
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    private fun addProperty(view: View, addProperty: Int, removeProperty: Int) {
        var params: RelativeLayout.LayoutParams
        params = view.layoutParams as RelativeLayout.LayoutParams
        params.removeRule(removeProperty)
        params.addRule(addProperty)
        view.layoutParams = params
    }

    override fun updateCategoryListLayout(categoryListSize: Int) {
        // Three tabs or fewer are centered, using a left padding equal to the top category height.
        // Size 2 or less gets the two-tab style and size 3 the three-tab style. With more tabs,
        // the strip aligns left with 6 dp of left padding. Its style then depends on whether the
        // button area is visible. Example: 5 tabs on a tablet, where the area is hidden, gets
        // Short_Video_NONE with 0 right padding.
        if (categoryListSize <= MIN_TAB) {
            mTopCategoryStrip!!.setPadding(resources.getDimensionPixelOffset(R.dimen.short_video_top_category_height), mTopCategoryStrip!!.paddingTop, mTopCategoryStrip!!.paddingRight, mTopCategoryStrip!!.paddingBottom)
            addProperty(mTopCategoryStrip!!, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_LEFT)
            if (categoryListSize <= 2) {
                mTopCategoryStrip!!.setStyle(TikTokCategoryTabStrip.Style.Short_Video_TWO)
            } else {
                mTopCategoryStrip!!.setStyle(TikTokCategoryTabStrip.Style.Short_Video_THREE)
            }
        } else {
            if (UIUtils.isViewVisible(mExpandLayout)) {
                val paddingLeft = UIUtils.dip2Px(context, 6f).toInt()
                mTopCategoryStrip!!.setPadding(paddingLeft, mTopCategoryStrip!!.paddingTop, mTopCategoryStrip!!.paddingRight, mTopCategoryStrip!!.paddingBottom)

                mTopCategoryStrip!!.setStyle(TikTokCategoryTabStrip.Style.Short_Video)
            } else {
                val paddingLeft = UIUtils.dip2Px(context, 6f).toInt()
                mTopCategoryStrip!!.setPadding(paddingLeft, mTopCategoryStrip!!.paddingTop, 0, mTopCategoryStrip!!.paddingBottom)
                mTopCategoryStrip!!.setStyle(TikTokCategoryTabStrip.Style.Short_Video_NONE)
            }
            addProperty(mTopCategoryStrip!!, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT)
        }
        // The visible publisher label's width is reserved as extra right padding. measure(0, 0)
        // passes UNSPECIFIED specs, so a label that is not laid out yet measures at its natural
        // width.
        if (UIUtils.isViewVisible(mPublisherText)) {
            /*get width for mPublisherText*/
            if (mPublisherText!!.measuredWidth == 0) {
                mPublisherText!!.measure(0, 0)
            }

            val padding = mPublisherText!!.measuredWidth
            mTopCategoryStrip!!.setExtraRightPadding(padding)
        } else {
            /*pop extra right padding for mPublisherText*/
            mTopCategoryStrip!!.setExtraRightPadding(0)
        }
    }

    /**
     * Returns without navigating when there is no activity or no main-depend service.
     */
    private fun toNewPublisherPage() {
        if (activity == null) {
            return
        }
        val mainDepend = ServiceManager.getService(ISmallVideoMainDepend::class.java) ?: return
        val isMainEntranceCaptureShow = if (mainDepend.isMainEntranceCaptureDefault()) 1 else 0  //is main publish page entrance default capture
        val isMainEntranceFrontCamera = mainDepend.isMainEntranceFrontCamera()  //front or the back camera is default
        val enableCameraOrientationConfig = mainDepend.enableCameraOrientationConfig()
        var mobJson: JSONObject? = null
        try {
            //params
            mobJson = JSONObject()
            mobJson.put("concern_id", ServiceManager.getService(ISmallVideoMainDepend::class.java)!!.getCategoryItemConcernId("hotsoon_video"))
            mobJson.put("category_id", mLastCategoryName)
            mobJson.put("refer", 1)
            mobJson.put("shoot_entrance", "shortvideo_top")
            mobJson.put("tab_name", "hotsoon_video")
            // The camera fields are added only when camera orientation config is enabled.
            // default_camera_status is 1 for the front camera.
            if (enableCameraOrientationConfig) {
                mobJson.put("default_camera_status", if (isMainEntranceFrontCamera) 1 else 0)
                mobJson.put("entrance_type", "main")
            }
        } catch (e: JSONException) {
            //ignore
        }

        val b = ServiceManager.getService(ISmallVideoMainDepend::class.java)!!.preparePublisherBundle(mobJson!!, true, false)
        b.putBoolean("chooser_show_in_capture", true)
        // The default tab index is the capture flag XOR 1. A capture default (1) gives index 0,
        // and otherwise the index is 1.
        b.putInt("extra_publisher_default_tab_index", isMainEntranceCaptureShow xor 1)
        mainDepend.navigateToPublisher(activity, "//videopublisher/publisheractivity", b, "hotsoon_video")
        // Records that the publisher was opened from the top button.
        ServiceManager.getService(ISmallVideoFeedService::class.java).setIsTiktokPublishedFromTop(true)
    }

    override fun isActive(): Boolean {
        return super.isActive()
    }

    override fun isViewValid(): Boolean {
        return super.isViewValid()
    }

    /**
     * The fragment is its own lifecycle owner.
     */
    fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    /**
     * Finds the first category with the given name and routes it through the strip's tab click
     * listener. That gives the same effect as a tap: click reason, a stay report and the cached
     * last category. An empty list, no match or no listener does nothing.
     */
    fun jumpToAppointedCategory(categoryName: String?) {
        if (CollectionUtils.isEmpty(mCategoryList)) {
            return
        }
        var index = -1
        for (i in 0 until mCategoryList.size) {
            if (mCategoryList[i] != null && TextUtils.equals(mCategoryList[i].categoryName, categoryName)) {
                index = i
                break
            }
        }
        if (index >= 0) {
            if (mTopCategoryStrip!!.tabClickListener != null) {
                mTopCategoryStrip!!.tabClickListener.onTabClick(index, false)
            }
        }
    }

    /**
     * Both arguments are ignored. Only the search helper's feed is paused.
     */
    override fun onAccountRefresh(b: Boolean, i: Int) {
        if (mSearchTopHelper != null) {
            mSearchTopHelper!!.pauseFeed()
        }
    }

    /**
     * Hiding closes the stay period, and showing opens a new one. This matches the visibility
     * check in onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            trySendStayCategory()
        } else {
            mStartStayTime = System.currentTimeMillis()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptForPad(newConfig.orientation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BusProvider.register(this)
    }

    /**
     * 统计每次切换后的上次停留的
     */
    private fun trySendStayCategory() {
        // A report is sent only when a period is open and a category name is set, and only if it
        // lasted at least 1000 ms. For example, a start at 10000 and a check at 10800 gives 800
        // ms, which is dropped. The start time is reset to 0 whether or not a report was sent.
        if (mStartStayTime > 0 && !StringUtils.isEmpty(mLastCategoryName)) {
            val duration = System.currentTimeMillis() - mStartStayTime
            if (duration >= 1000L) {
                // 计算停留
                Logger.debug()
                if (mLastSwitchStyle == 2) {
                    AppHelper.reportStayCategory(mLastCategoryName, "flip", duration)
                } else {
                    AppHelper.reportStayCategory(mLastCategoryName, "click", duration)
                }
            }
        }
        mStartStayTime = 0

    }

    /**
     * 检测日夜间变化以刷新页面
     */
    private fun checkDayNightTheme() {
        // Does nothing while the view is not valid. The stored mode is then left unchanged, so a
        // later check can still detect the change.
        if (!isViewValid()) {
            return
        }
        val nightMode = NightModeManager.isNightMode()
        if (mIsNightMode != nightMode) {
            mIsNightMode = nightMode
            tryRefreshTheme()
        }
    }

    /**
     * 刷新所有的子view
     */
    private fun tryRefreshTheme() {
        val isNightMode = mIsNightMode
        mTabIndicator!!.setBackgroundColor(resources.getColor(R.color.ssxinmian4))
        mTabIndicator!!.setLineColor(resources.getColor(R.color.ssxinmian7))

        // Only the search and publish modes get a new icon and background. The none and red-packet
        // modes leave the button area untouched.
        val drawable: Drawable? = when (initExpandPosition) {
            EXPAND_POSITION_SEARCH -> context!!.resources.getDrawable(R.drawable.video_search_new)
            EXPAND_POSITION_PUBLISH -> mediaMakerDrawable
            else -> null
        }
        if (drawable != null) {
            mFlipImageView!!.setDrawable(drawable)
            mExpandLayout!!.setBackgroundDrawable(context!!.resources.getDrawable(R.drawable.tiktok_shadow_addolder_titlebar))
        }
        if (mPublisherText != null) {
            mPublisherText!!.setTextColor(resources.getColorStateList(R.color.ssxinzi1_selector))
        }

        mTopCategoryStrip!!.setNightMode(isNightMode)

        // Runs last, so on a tablet the button area is hidden again after the repaint.
        adaptForPad(resources.configuration.orientation)
    }

    override fun getCategoryTabStrip(): TikTokCategoryTabStrip? {
        return mTopCategoryStrip
    }

    fun handleCategoryTip(categoryDefaults: CategoryDefaults?) {
        if (mTopCategoryStrip != null && categoryDefaults != null) {
            throw NullPointerException()
        }
    }

    companion object {

        private val TAG = ShortVideoCategoryFragment::class.java.name
        /**
         * At or below this tab count, updateCategoryListLayout centers the strip.
         */
        private const val MIN_TAB = 3
        private const val SWITCH_REASON_FLIP = 1
        private const val SWITCH_REASON_CLICK = 2
        /**
         * These values are the ones stored in initExpandPosition, listed in its comment.
         */
        const val EXPAND_POSITION_NONE = 0
        /*search*/
        const val EXPAND_POSITION_SEARCH = 1
        /*with out red packet*/
        const val EXPAND_POSITION_PUBLISH = 2
        /*with red packet*/
        const val EXPAND_POSITION_PUBLISH_WITH_REDPACKET = 3
    }
}
