/*
 * Hosts a media chooser panel whose pages are tabs in a view pager, with a dimmed background that
 * follows the panel's slide animations and drag gestures. onCreate picks a layout, reads the
 * intent extras in extractParams, finds the views, wires the adapter and listeners in init, and
 * then fills mTabFragmentList in bindFragments. getChooseImageDelegate turns each allowed tab name
 * into a TabItem that pairs a tab view with its fragment. mTabFragmentList is the shared state:
 * the adapter, currentTabFragment and the click handlers all index into it by pager position.
 * mcPerformanceMonitor collects timing and tab data during the session and is reported as one
 * event in onDestroy.
 */
package com.bytedance.mediachooser

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.gaia.activity.SSActivity
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip
import com.bytedance.mediachooser.baseui.SSViewPager
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.views.CircleChecker
import com.bytedance.mediachooser.tab.gallery.ILegalGalleryInputService
import com.bytedance.mediachooser.tab.material.IMaterialInputService
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FragmentPagerAdapter
import com.bytedance.mediachooser.utils.KeyboardController
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.lib.MobClickCombiner
import com.ss.android.messagebus.BusProvider
import app.album.picker.ExtJsonProvider
import app.album.picker.MediaChooserFragment
import app.util2.StringLogUtils
import app.mediachooser.tabs.ChooserView
import app.mediachooser.tabs.TabButton
import app.mediachooser.tabs.content.ContentImageFragment
import d.c.f0.config.MediaConfig
import d.c.f0.loading.TabItem
import d.c.f0.options.FlagOptions
import d.c.f0.stats.MediaStats
import java.util.concurrent.CountDownLatch
import org.json.JSONException
import org.json.JSONObject

/**
 * Reached through the router path in the annotation. The activity is also its own page-change
 * listener, through the tab strip, and supplies the extJson that its fragments attach to their
 * events.
 */
@RouteUri("//mediachooser/chooser")
class MediaChooserActivity : SSActivity(), ExtJsonProvider, ViewPager.OnPageChangeListener {
    /**
     * The image_chooser panel that the enter and exit animators slide vertically. Its top divided
     * by its height also sets the dim level while the panel is dragged.
     */
    private var mFrameLayout: View? = null
    lateinit var mCompleteBtn: TextView
    lateinit var mSelectCountTv: TextView
    private var mCancel: ImageView? = null
    /**
     * Assigned only when useTabStyle is true, so reading it in the other layout throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTopDivider: View
    private var mViewPager: SSViewPager? = null
    private var mAdapter: TabPagerAdapter? = null
    private var mRootView: View? = null
    private var mDragableRelativeLayout: DragableRelativeLayout? = null
    private var mIcDoneLayout: View? = null
    private var mTabStrip: PagerSlidingTabStrip? = null
    /**
     * Index i here is pager position i. The adapter has no copy of its own, so any change to this
     * list must be followed by notifyDataSetChanged.
     */
    private var mTabFragmentList: MutableList<TabItem> = ArrayList<TabItem>()
    /**
     * Holds the requested tab names in the order of MediaConfig.allowedSources, not the order
     * given in the intent.
     */
    private var tabNameList: List<String> = ArrayList()
    private var mChooserFragment: MediaChooserFragment? = null
    var mTerm: String = ""

    private var mHasRecommendImage: Boolean = false

    /**
     * True while the exit AnimatorSet runs, so a second call to finishWithAnimation starts no
     * second animation.
     */
    private var mIsShowAnim = false

    /**
     * Has a count of 1, so it opens when the first showOrHideShadow animation ends. Later
     * countDown calls have no effect.
     */
    var mAnimationEndSignal: CountDownLatch = CountDownLatch(1) // 用于监听是否进场和退场动画已经结束

    var commitBtn: View? = null
    var commitNumTv: TextView? = null
    var originChecker: CircleChecker? = null
    var originImageSize: TextView? = null
    var originImageCheckbox: View? = null
    private var mChooserConfig: ImageChooserConfig? = null

    private var originDefaultChoose = false
    private var nextActionIsCrop = false
    private var bottomLayout: View? = null
    /**
     * extractParams always overwrites this default, with -1 when the extra is missing.
     */
    private var recommendTabIndex = 1

    /**
     * Switches between the multi-tab layout with a bottom commit bar and the single album page.
     */
    var useTabStyle = false

    private var commitBtnText = "完成" // 按钮文案控制

    //内部性能测试
    private var mcPerformanceMonitor = MediaStats()

    /**
     * Must run after init, because it relies on the adapter already being attached to mViewPager.
     * The list is cleared and rebuilt, and then the pager and the strip are notified so they match
     * it. Then a page is selected. Example: with no recommend_tab_id extra, barIndex is -1, so the
     * pager goes to the index of "album".
     */
    private fun bindFragments() {
        if (mTabFragmentList == null) {
            mTabFragmentList = ArrayList<TabItem>()
        }
        mTabFragmentList.clear()
        initHeader()
        mViewPager!!.adapter!!.notifyDataSetChanged()
        mTabStrip!!.notifyDataSetChanged()
        var barIndex = recommendTabIndex
        if (barIndex >= 0) {
            mViewPager!!.currentItem = barIndex
        } else {
            barIndex = mAdapter!!.getTabIndex("album")
            mViewPager!!.currentItem = barIndex
        }
        //记录
        mcPerformanceMonitor.paths.clear()
        if (tabNameList != null && tabNameList!!.size > 0) {
            mcPerformanceMonitor.paths.addAll(tabNameList!!)
        }
        if (barIndex >= 0 && barIndex < tabNameList!!.size) {
            mcPerformanceMonitor.tag = tabNameList!![barIndex]
        }
    }


    /**
     * When the intent or its extras are missing, it finishes and returns early, and every field
     * keeps its default.
     */
    private fun extractParams() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }

        mChooserConfig = extras.getParcelable("media_chooser_config")

        mHasRecommendImage = extras.getBoolean("has_recommend_image")

        originDefaultChoose = extras.getBoolean("origin_default_choose", false)
        // Action code 1 means the next step is cropping. In that case the bottom bar stays hidden,
        // and showBottomLayout does nothing.
        nextActionIsCrop = extras.getInt("commit_btn_action", 0) == 1
        // -1 tells bindFragments to fall back to the album tab.
        recommendTabIndex = extras.getInt("recommend_tab_id", -1)

        // The same key is also read directly in contentViewLayoutId, which runs before this
        // method.
        useTabStyle = extras.getBoolean("use_type_style", false)
        commitBtnText = extras.getString("commit_button_text", "完成")

        // 根据 params 解析需要显示的 tab
        val srcTabNameList =
            extras.getStringArrayList("tab_list")
        // Keeps only the allowed sources that appear in the extra. Unknown names are dropped and
        // no name is repeated. Example: if allowedSources lists album before gallery and the extra
        // is [gallery, album, x], the result is [album, gallery]. A missing extra gives an empty
        // list.
        val cacheList = ArrayList<String>()
        srcTabNameList?.let {
            val allTabMap =
                MediaConfig.allowedSources
            for (potentialTabItem in allTabMap) {
                if (it.contains(potentialTabItem)) {
                    cacheList.add(potentialTabItem)
                }
            }
        }
        tabNameList = cacheList
    }

    /**
     * Returns null for an unknown name, a missing intent, a missing service, a gallery tab the
     * service rejects, or a service that returns no fragment. Callers skip those tabs. Every
     * fragment that is built receives the full intent extras as its arguments.
     */
    private fun getChooseImageDelegate(tabName: String): TabItem? {
        val tab = PagerSlidingTabStrip.Tab(tabName)

        val intent = intent ?: return null

        val fragment: Fragment?
        if (tabName == "album") {

            // Replaces mChooserFragment with a new instance. Back handling, drag close and
            // onPageSelected all act on whichever instance was created last. The fragment shares
            // this activity's stats recorder.
            mChooserFragment = MediaChooserFragment()
            fragment = mChooserFragment
            mChooserFragment!!.statsRecorder = mcPerformanceMonitor

            //设置文案
            val tabButton = TabButton(this)
            tabButton.setText("手机相册")
            tabButton.setDropIconEnable(true)
            tab.tabView = tabButton
            // Tapping the album tab while it is already shown opens the album list. Otherwise it
            // jumps to that page without a smooth scroll.
            tab.clickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val targetIndex = mAdapter!!.getTabIndex(tabName)
                    if (mViewPager!!.currentItem == targetIndex) {
                        mChooserFragment!!.showAlbumList()
                    } else {
                        mViewPager!!.setCurrentItem(targetIndex, false)
                    }
                }
            }
        } else if (tabName == "content") {
            val tabButton = TabButton(this)
            tabButton.setText("文中图片")
            tab.tabView = tabButton
            fragment = ContentImageFragment()
        } else if (tabName == "gallery") {
            // The gallery tab appears only when its service exists and its
            // shouldShowLegalGalleryFragment check passes.
            val service = ServiceManager.getService(
                ILegalGalleryInputService::class.java
            ) ?: return null
            if (!service.shouldShowLegalGalleryFragment()) {
                return null
            }
            fragment = service.getLegalGalleryFragment() ?: return null
            val tabButton = TabButton(this)
            tabButton.setText("免费图库")
            tab.tabView = tabButton
        } else if (tabName == "material_library") {
            val service = ServiceManager.getService(
                IMaterialInputService::class.java
            ) ?: return null
            fragment = service.getMaterialChooseFragment() ?: return null
            val materialTab = TabButton(this)
            materialTab.setText("我的素材")
            tab.tabView = materialTab
        } else {
            return null
        }

        // Each branch above either assigns a non-null fragment or returns, so the assertion holds
        // here.
        fragment!!.setArguments(intent.extras)

        return TabItem(tab, fragment)
    }

    /**
     * Read in onCreate before extractParams sets useTabStyle, which is why it reads the extra
     * itself.
     */
    private val contentViewLayoutId: Int
        get() {
            val intent = intent
            if (intent?.getExtras()?.getBoolean("use_type_style", false) == true) {
                return R.layout.media_chooser_tab_style_activity
            } else {
                return R.layout.new_media_chooser_activity
            }
        }

    /**
     * Looks up the list entry at the pager's current item, so the list must not be empty. Tabs
     * whose fragment is not a ChooserView give null.
     */
    private val currentTabFragment: ChooserView?
        get() {
            val item = mTabFragmentList[mViewPager!!.currentItem]
            val fragment = item.fragment
            return if (fragment is ChooserView) fragment else null
        }

    /**
     * Needs the views from onCreate, and must run before bindFragments, which uses the adapter
     * assigned here.
     */
    private fun init() {
        if (!useTabStyle) {
            mCancel!!.setImageDrawable(resources.getDrawable(R.drawable.mediachooser_ic_close_svg))
        }
        mCancel!!.setOnClickListener(View.OnClickListener { onBackPressed() })
        if (mTabFragmentList == null) {
            mTabFragmentList = ArrayList<TabItem>()
        }
        if (!useTabStyle) {
            mTabStrip!!.setVisibility(View.GONE)
            mCancel!!.setVisibility(View.GONE)
        }
        mIcDoneLayout!!.setVisibility(View.GONE)

        mAdapter = TabPagerAdapter(supportFragmentManager)
        mViewPager!!.setAdapter(mAdapter)
        // A limit of 3 pages on each side of the current page keeps all four possible tab kinds
        // attached at once.
        mViewPager!!.offscreenPageLimit = 3
        mTabStrip!!.setViewPager(mViewPager)
        // The strip forwards page changes, so onPageSelected below runs for every tab switch.
        mTabStrip!!.setOnPageChangeListener(this)

        mDragableRelativeLayout!!.setOnDragListener(object : DragableRelativeLayout.OnDragListener {
            override fun onDragClose() {
                // Finishing waits 300 ms so the fade started on the next line can run first. That
                // fade takes its level from the panel's position, not from the animator's
                // progress.
                mDragableRelativeLayout!!.postDelayed(Runnable { finshWithoutAnimation() }, 300)

                showOrHideShadow(false, true)
                mChooserFragment!!.let {
                    // 2 为视频选择模式
                    if (it.chooserConfig.mediaChooserMode == 2) {
                        MobClickCombiner.onEvent(
                            it.getActivity(),
                            it.eventName,
                            "video_flick_close",
                            0,
                            0,
                            it.extJson
                        )
                    }
                }
            }

            override fun onDragging() {
                // With MAX_DIM_AMOUNT 0.5, a panel at top 0 gives alpha 127. A panel dragged down
                // half its height gives 255 × 0.5 × 0.5 = 63.75, which truncates to 63.
                val alpha =
                    (255 * MAX_DIM_AMOUNT * (1 - ((1.0 * mFrameLayout!!.top / mFrameLayout!!.height).toFloat()))).toInt()
                setCoverBackgroundColor(alpha, 0, 0, 0)
            }

            override fun onDragReset() {
            }

            override fun onDragStart() {
            }
        })

        if (useTabStyle) {
            // Toggles the original-image flag and shows or hides the size text without changing
            // layout. The new flag is passed to every ChooserView tab and is also posted on the
            // message bus as FlagOptions.
            originImageCheckbox!!.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View?) {
                    val originOpen = !originChecker!!.check
                    originChecker!!.check = originOpen
                    if (originOpen) {
                        originImageSize!!.setVisibility(View.VISIBLE)
                    } else {
                        originImageSize!!.setVisibility(View.INVISIBLE)
                    }

                    //通知各个tab
                    for (tabItem in mTabFragmentList) {
                        if (tabItem.fragment is ChooserView) {
                            (tabItem.fragment as ChooserView).setEditable(originOpen)
                        }
                    }

                    //业务事件处理，通过消息总线触发
                    BusProvider.post(FlagOptions(originOpen))
                }
            })
        }
    }

    /**
     * In tab style, tabs that fail to build are skipped. Otherwise only the album tab is added,
     * and the assertion requires it to build, which needs a non-null intent.
     */
    private fun initHeader() {
        if (useTabStyle) {
            for (tabName in tabNameList) {
                val tab = getChooseImageDelegate(tabName)
                if (tab != null) {
                    mTabFragmentList.add(tab)
                }
            }
        } else {
            mTabFragmentList.add(getChooseImageDelegate("album")!!)
        }

        // With more than two tabs, the strip is anchored to the right of the cancel button and its
        // tab padding is set to 0.
        if (mTabFragmentList.size > 2) {
            val rl = mTabStrip!!.getLayoutParams() as RelativeLayout.LayoutParams?
            rl!!.addRule(RelativeLayout.RIGHT_OF, R.id.cancel_img)
            mTabStrip!!.setTabPadding(0)
        }
    }

    private val isLiteApp: Boolean
        get() {
            val service =
                ServiceManager.getService(AppCommonContext::class.java)
            // True when the common-context service is missing, or when its app id equals 35.
            return (service == null
                    || (service as AppCommonContext).getAid() == 35)
        }

    /**
     * 选图成功事件上报
     */
    private fun onChooseImageCompleteEvent() {
        val fragment = currentTabFragment
        if (fragment == null) return
        val jsonObject = extJson
        try {
            jsonObject!!.put("phone_image_count", 0)
            jsonObject.put("gallery_image_count", 0)
            jsonObject.put("material_image_count", 0)

            val count = fragment.maxCount
            if (fragment is MediaChooserFragment) {
                jsonObject.put("phone_image_count", count)
            } else if ("gallery" == fragment.selection.tabName) {
                jsonObject.put("gallery_image_count", count)
            } else if ("material_library" == fragment.selection.tabName) {
                jsonObject.put("material_image_count", count)
            }
            jsonObject.put("upload_type", "normal_image_picker_upload")
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
        AppLogNewUtils.onEventV3("editor_pic_insert_success", jsonObject)
    }

    /**
     * The original-image option is shown only when the current tab is a ChooserView, the app is
     * not the lite app, and that tab reports isSingleChoice.
     */
    private fun refreshOriginEnabled() {
        val fragment = currentTabFragment
        val originEnabled =
            fragment != null && !isLiteApp && fragment.isSingleChoice
        if (originEnabled) {
            originImageCheckbox!!.setVisibility(View.VISIBLE)
        } else {
            originImageCheckbox!!.setVisibility(View.GONE)
        }
    }

    /**
     * 设置背景的Alpha
     */
    private fun setCoverBackgroundColor(alpha: Int, nOffsetX: Int, nOffsetY: Int, nOffsetZ: Int) {
        if (mRootView != null) {
            val color = Color.argb(alpha, nOffsetX, nOffsetY, nOffsetZ)
            mRootView!!.setBackgroundColor(color)
            val helper = immersedStatusBarHelper
            if (helper != null) {
                helper.setStatusBarColorInt(color)
            }
        }
    }

    //设置最近tab状态
    fun changeRecentlyTabButtonStatus(isOpen: Boolean) {
        var pager: PagerSlidingTabStrip.Tab? = null

        if (mTabFragmentList != null && !TextUtils.isEmpty("album")) {
            for (item in mTabFragmentList) {
                val tab = item.tab
                if (tab != null && "album" == tab.name) {
                    pager = item.tab
                    break
                }
            }
        }
        val pagerView = pager!!.tabView
        if (pagerView is TabButton) {
            pagerView.setDropIconState(isOpen)
        }
    }

    /**
     * On each touch-down, hides the keyboard and clears the focused view, then dispatches the
     * event as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = this.currentFocus
            if (currentFocus != null && currentFocus.windowToken != null) {
                KeyboardController.hideKeyboard(this)
                currentFocus.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Every exit path ends here, so the shared MediaInfoManager is cleared after each session.
     */
    override fun finish() {
        super.finish()
        MediaInfoManager.getInstance().clear()
    }

    /**
     * 带动画的finish
     */
    fun finishWithAnimation() {
        // Slides the panel down by the full screen height while the dim fades from alpha 127 to 0,
        // over 200 ms. finish runs only when the set ends, and a cancel leaves the activity open.
        val top = ObjectAnimator.ofFloat(
            mFrameLayout, "translationY", 0f,
            UIUtils.getScreenHeight(this).toFloat()
        )
        val shadow = ValueAnimator.ofFloat(1f, 0f)
        shadow.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float // 1 => 0
            val alpha = (255 * MAX_DIM_AMOUNT * value).toInt()
            setCoverBackgroundColor(alpha, 0, 0, 0)
        })

        val set = AnimatorSet()
        set.setDuration(200)
        set.playTogether(top, shadow)
        set.setInterpolator(PathInterpolatorCompat.create(0.26f, 0f, 0.6f, 0.2f))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                mIsShowAnim = true
            }

            override fun onAnimationEnd(animator: Animator) {
                mIsShowAnim = false
                this@MediaChooserActivity.finish()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        if (!mIsShowAnim) {
            set.start()
        }
    }

    /**
     * 不带动画的finish
     */
    fun finshWithoutAnimation() {
        mActivityAnimType = 1
        finish()
    }

    /**
     * Builds a new object on every call, so edits made by callers are not kept. It starts from the
     * gd_ext_json extra or from an empty object, adds owner_key, and defaults
     * is_from_inner_image_picker to 0. If the extra does not parse, it returns null.
     */
    override fun getExtJson(): JSONObject? {
        val intent = getIntent() ?: return JSONObject()

        var jsonObject: JSONObject? = null
        val jsonStr = intent.getStringExtra("gd_ext_json")
        try {
            jsonObject = if (StringUtils.isEmpty(jsonStr)) JSONObject() else JSONObject(jsonStr)
            jsonObject!!.put("multi_publisher_type", intent.getStringExtra("owner_key"))
            if (jsonObject.isNull("is_from_inner_image_picker")) {
                jsonObject.put("is_from_inner_image_picker", 0)
            }
        } catch (e: JSONException) {
        }
        return jsonObject
    }

    /**
     * Replaces the album selection with the extra_images list and redraws the grid. It does
     * nothing when there is no list or no album fragment.
     */
    fun mediaChooserFragmentonActivityResult(data: Intent) {
        if (mChooserFragment != null) {
            val list = data.getStringArrayListExtra("extra_images")
            if (list != null) {
                mChooserFragment!!.syncSelectionWithList(list)
                mChooserFragment!!.gridAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Album visibility is read before handleBack, because handleBack may change it. The exit
     * animation starts only when the list was not open and the fragment reports no activity.
     */
    override fun onBackPressed() {
        val albumListVisible =
            mChooserFragment!!.albumContainer != null && mChooserFragment!!.albumContainer
                .getVisibility() == View.VISIBLE
        mChooserFragment!!.handleBack()
        if (!albumListVisible && mChooserFragment!!.getActivity() == null) {
            finishWithAnimation()
        }
    }

    /**
     * The static instance count and the start time are recorded before any setup, so the reported
     * duration covers the whole creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //性能测试
        MediaStats.instanceCount += 1
        mcPerformanceMonitor.startTime = System.currentTimeMillis()
        mActivityAnimType = 1
        super.onCreate(savedInstanceState)

        setContentView(contentViewLayoutId)
        val runParams = intent
        // A status_bar_type of 1 makes the window fullscreen.
        if (1 == runParams.getIntExtra("status_bar_type", -1)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        extractParams()
        mTabStrip = findViewById<View>(R.id.tabs) as PagerSlidingTabStrip?
        if (useTabStyle) {
            mTopDivider = findViewById(R.id.top_layout_divider)
        }
        mViewPager = findViewById<View>(R.id.view_pager) as SSViewPager?
        mFrameLayout = findViewById(R.id.image_chooser)
        mCancel = findViewById<View>(R.id.cancel_img) as ImageView?

        mIcDoneLayout = findViewById(R.id.ic_done)
        mSelectCountTv = findViewById<View>(R.id.show_select_count) as TextView
        mCompleteBtn = findViewById<View>(R.id.complete_btn) as TextView
        if (useTabStyle) {
            commitBtn = findViewById(R.id.commit_btn)
            val commitTv = findViewById<View>(R.id.tv_commit_btn) as TextView
            //文案变更
            commitTv.text = commitBtnText
            // A commit reports the completion event first and then dismisses the current tab's
            // fragment. Non-ChooserView tabs are ignored.
            commitBtn!!.setOnClickListener(View.OnClickListener {
                val fragment = currentTabFragment
                if (fragment == null) return@OnClickListener
                onChooseImageCompleteEvent()
                fragment.dismiss()
            })
            commitNumTv = findViewById<View>(R.id.tv_commit_num) as TextView
            originChecker = findViewById<View>(R.id.origin_checker) as CircleChecker?
            originImageSize = findViewById<View>(R.id.tv_origin_size) as TextView?
            originImageCheckbox = findViewById(R.id.origin_wrapper_ll)

            originChecker!!.check = originDefaultChoose

            bottomLayout = findViewById(R.id.bottom_layout)
            if (nextActionIsCrop) {
                bottomLayout!!.visibility = View.GONE
            }
        }

        mDragableRelativeLayout = findViewById<View>(R.id.draggable_layout) as DragableRelativeLayout?
        mRootView = mDragableRelativeLayout

        init()
        bindFragments()
        if (useTabStyle) {
            refreshOriginEnabled()
        }
        // Posted so that the panel and the screen size are ready before the slide-in starts from
        // the bottom.
        mFrameLayout!!.post(Runnable { showOrHideShadow(true, false) })

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return super.onCreateView(parent, name, context, attrs)
    }

    /**
     * Reads the outer mTabFragmentList directly, so its count, pages and tabs always mirror that
     * list.
     */
    inner class TabPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm),
        PagerSlidingTabStrip.Tab.Provider {
        /**
         * Starts at -1 so that the first setPrimaryItem call is always handled.
         */
        var currentPosition: Int = -1

        /**
         * Returns the first position whose tab has that name, or -1 when there is none.
         */
        fun getTabIndex(tabName: String): Int {
            if (mTabFragmentList != null && !TextUtils.isEmpty(tabName)) {
                for (i in mTabFragmentList.indices) {
                    val item = mTabFragmentList[i]
                    val tab = item.tab
                    if (tab != null && tabName == tab.name) {
                        return i
                    }
                }
            }
            return -1
        }

        override fun getCount(): Int {
            return mTabFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mTabFragmentList[position].fragment
        }

        override fun getTab(position: Int): PagerSlidingTabStrip.Tab? {
            if (mTabFragmentList != null && !mTabFragmentList.isEmpty()
                &&
                position >= 0 && position < mTabFragmentList.size
            ) {
                return mTabFragmentList[position].tab
            } else {
                return null
            }
        }

        /**
         * The pager calls this repeatedly. Calls for the same position return early. For a newly
         * primary tab with a known name, it maps the name to a title and builds a four-part path
         * list. Unknown names return early.
         */
        override fun setPrimaryItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            super.setPrimaryItem(container, position, `object`)
            if (currentPosition == position) {
                return
            }
            currentPosition = position
            val tab = getTab(position)
            val tabName = if (tab != null) tab.name else ""
            var tabTitle = ""
            when (tabName) {
                "material_library" -> tabTitle = "素材库"

                "gallery" -> tabTitle = "免费图库"

                "content" -> tabTitle = "文中图片"

                "album" -> tabTitle = "手机相册"

                else -> return
            }
            val pathList: MutableList<String> = ArrayList()
            pathList.add("图片")
            pathList.add("图片选择页")
            pathList.add(tabTitle)
            pathList.add("进入")
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * In tab style, the commit count comes from the new tab's maxCount, or 0, and the bottom bar
     * then follows that fragment's isEmpty flag. This requires the tab to be a ChooserView. In the
     * other style, it refreshes the album selection and, at position 1, hides the done layout and
     * the keyboard after 300 ms.
     */
    override fun onPageSelected(position: Int) {
        if (useTabStyle) {
            showBottomLayout(true)
            var count: Int
            val fragment = currentTabFragment
            count = if (fragment != null) {
                fragment.maxCount
            } else {
                0
            }
            refreshCommitButton(count)
            showBottomLayout(fragment!!.isEmpty)
            refreshOriginEnabled()
        } else {
            if (mChooserFragment != null) {
                mChooserFragment!!.refreshSelectionUi(false)
                val baseAdapter = mChooserFragment!!.gridAdapter
                baseAdapter?.notifyDataSetChanged()
                if (position == 1) {
                    //完成按钮
                    mIcDoneLayout!!.visibility = View.GONE
                    mRootView!!.postDelayed(
                        Runnable { KeyboardController.hideKeyboard(this@MediaChooserActivity) },
                        300
                    )
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Refreshes the count, since selections may have changed while another screen was shown.
     */
    override fun onResume() {
        super.onResume()
        if (useTabStyle) {
            val fragment = currentTabFragment
            if (fragment != null) {
                refreshCommitButton(fragment.maxCount)
            }
        }
    }

    /**
     * 刷新提交按钮
     *
     * @param count，当前选择的图片数量
     */
    fun refreshCommitButton(count: Int) {
        if (count <= 0) {
            commitNumTv!!.text = ""
            commitBtn!!.isClickable = false
            commitBtn!!.alpha = 0.5f
        } else {
            val message = StringLogUtils.concatStringIntString(" (", count, ")")
            commitNumTv!!.text = message
            commitBtn!!.isClickable = true
            commitBtn!!.alpha = 1f
        }
    }

    /**
     * Does nothing when the next action is cropping, so the bar hidden in onCreate stays hidden.
     */
    fun showBottomLayout(isShow: Boolean) {
        if (!nextActionIsCrop) {
            if (isShow) {
                UIUtils.setViewVisibility(bottomLayout, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(bottomLayout, View.GONE)
            }
        }
    }

    // 控制进出动画时，顺便控制 Dialog 黑色半透明背景的 alpha
    fun showOrHideShadow(isShow: Boolean, needTrackDrag: Boolean) {
        var top: ObjectAnimator? = null
        if (isShow) {
            top = ObjectAnimator.ofFloat(
                mFrameLayout, "translationY",
                UIUtils.getScreenHeight(this).toFloat(), 0f
            )
        }

        val shadow = ValueAnimator.ofFloat(0f, 1f)
        shadow.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            var value: Float
            if (isShow) {
                value = valueAnimator.animatedValue as Float // 0 => 1
            } else {
                value = 1 - (valueAnimator.animatedValue as Float) // 1 => 0
            }
            if (needTrackDrag) {
                value = (1 - (1.0f * mFrameLayout!!.top / mFrameLayout!!.height))
            }
            val alpha = (255 * MAX_DIM_AMOUNT * value).toInt()
            setCoverBackgroundColor(alpha, 0, 0, 0)
        })

        val set = AnimatorSet()
        set.setDuration(450)
        if (isShow) {
            set.playTogether(top, shadow)
        } else {
            set.play(shadow)
        }
        set.setInterpolator(PathInterpolatorCompat.create(0.14f, 1.0f, 0.34f, 1.0f))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                if (mDragableRelativeLayout != null && !UIUtils.isViewVisible(mDragableRelativeLayout)) {
                    mDragableRelativeLayout!!.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                mAnimationEndSignal.countDown()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
        set.start()
    }

    /**
     * Reports the session's stats before super.onDestroy. Each value is read from
     * mcPerformanceMonitor as it stands at that moment, and both memory keys are always 0.
     */
    override fun onDestroy() {
        //性能测试
        val bundle = Bundle()
        bundle.putInt(
            "enter_times",
            MediaStats.instanceCount
        )
        bundle.putLong("original_memory", 0)
        bundle.putLong("memory_diff", 0)
        bundle.putLong(
            "enter_duration",
            mcPerformanceMonitor.endTime
        )
        bundle.putLong(
            "first_done_duration",
            mcPerformanceMonitor.duration
        )
        bundle.putLong(
            "media_count",
            mcPerformanceMonitor.totalSize
        )
        bundle.putLong(
            "image_count",
            mcPerformanceMonitor.offset
        )
        bundle.putLong(
            "video_count",
            mcPerformanceMonitor.bytesRead
        )
        bundle.putString("tab_list", mcPerformanceMonitor.paths.joinToString())
        bundle.putString("cur_tab", mcPerformanceMonitor.tag)
        AppLogNewUtils.onEventV3Bundle("ugc_imagepicker_grid_performance", bundle)

        super.onDestroy()
    }

    companion object {

        private const val TAG = "MediaChooserActivity"
        private const val REQUEST_CODE_IMAGE_CROP = 456

        /**
         * The darkest dim level is 255 × 0.5, which truncates to an alpha of 127.
         */
        private const val MAX_DIM_AMOUNT = 0.5f // 背景色最大不透明度

    }
}
