/*
 * Hosts the group discovery page, a category tab strip over a ViewPager of per-category feed
 * presenters. Categories arrive through the LoadCallback methods, cache first and then network,
 * and each accepted list goes to renderCategories, which rebuilds the pager and its
 * CategoryPagerAdapter. The page is the pager's page-change listener through GroupTabContainer, so
 * tab taps and swipes both reach onPageSelected, which moves enter/exit between presenters. The
 * host's onEnter, onExit and onDestroy are forwarded to the current adapter, and
 * reportEnter/reportExit send stay-tracking events.
 */
package app.discover.group.feed.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.ui.component.ToggleListener
import app.community.util.getActivityPageInfo
import app.community.util.setTopMargin
import app.feed.callback3.LoadCallback
import app.feed.host.GroupActionParams
import app.graphics.util.toJsonString
import app.garrora.track.EntranceReport
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker
import app.util2.AppLogWrapper
import com.android.community.supreme.business.ui.group.discover.feed.GroupCategoryModel
import app.subscribe.recommend.category.CategoryBean
import com.android.community.supreme.business.ui.subscribe.recommend.widget.SubscribeCategoryNavigator
import com.android.community.supreme.generated.SourceOuterClass
import discover.tabs.PageChangeListener
import discover.tabs.TabScrollListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.json.JSONObject
import router.NavigationHelper

class GroupDiscoverPage(context: Context, private val slideController: ToggleListener) : GarroRaBase(context), ViewPager.OnPageChangeListener, LoadCallback<CategoryBean> {
    private var categoryAdapter: CategoryPagerAdapter? = null

    private val reporter = GroupDiscoverReporter()
    private val categoryModel = GroupCategoryModel(this)

    private val tabContainer = GroupTabContainer(context, this)

    override fun getView() = tabContainer

    override fun onCreate() {
        super.onCreate()
        // Reset before loading so a page created again after onDestroy is not still flagged
        // destroyed; loadCache leads to onCacheLoad, which then starts the network load.
        categoryModel.isDestroy = false
        categoryModel.loadCache()
        tabContainer.setSearchGroupListener {
            NavigationHelper.createRequest(context, "group/search_group", "").open(null)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        categoryAdapter?.apply {
            // Exit uses the old currentIndex before it is overwritten, so the previous presenter
            // stops before the new one starts; moving from 2 to 0 exits presenter 2, then enters
            // presenter 0.
            getPresenterAt(currentIndex)?.onExit()
            currentIndex = position
            getPresenterAt(position)?.onEnter()
        }
        // Passes true only on the first tab and false on any other.
        slideController.onToggled(position == 0)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun reportEnter(param: StayTracker.EnterParam) {
        // The enter event is sent only on the first enter, while the exit event below is sent on
        // every exit.
        if (param.isFirst) {
            val params = GroupActionParams(activity, arguments.getLong("groupid"), 0, "", null)
            val paramsJson = JSONObject().apply {
                EntranceReport.fillReportEntrance(this, params.getActivityPageInfo(), "")
                put("member_type", params.getMemberRole())
                put("log_pb", params.group.logPbMap.toJsonString())
            }
            AppLogWrapper.reportEventWithJson("team_find_enter", paramsJson)
        }
    }

    override fun reportExit(param: StayTracker.ExitParam) {
        val stayAllTime = param.stayTimeAll
        val stayPageTime = param.stayTimePage
        // Same entrance fields as the enter event, plus both stay durations from the tracker.
        val params = GroupActionParams(activity, arguments.getLong("groupid"), 0, "", null)
        val paramsJson = JSONObject().apply {
            EntranceReport.fillReportEntrance(this, params.getActivityPageInfo(), "")
            put("member_type", params.getMemberRole())
            put("stay_time_all", stayAllTime)
            put("stay_time_page", stayPageTime)
            put("log_pb", params.group.logPbMap.toJsonString())
        }
        AppLogWrapper.reportEventWithJson("team_find_exit", paramsJson)
    }


    override fun onDestroy() {
        super.onDestroy()
        categoryModel.isDestroy = true
        // If no category list was ever rendered the adapter is null and no presenters are
        // destroyed.
        categoryAdapter?.destroyPresenters()
    }

    override fun onEnter() {
        super.onEnter()
        categoryAdapter?.enterCurrent()
    }

    override fun onExit() {
        super.onExit()
        categoryAdapter?.exitCurrent()
    }

    override fun onCacheLoad(cacheDataList: List<CategoryBean>) {
        // An empty cache renders nothing, but the network load below starts either way, so cache
        // and network run in that order.
        if (cacheDataList.isNotEmpty()) {
            val categoryDatas = cacheDataList.map { it as CategoryBean }.map { it.category }
            renderCategories(categoryDatas)
        }
        categoryModel.loadData()
    }

    /**
     * A failed load leaves whatever the cache rendered on screen.
     */
    override fun onDataLoadFail(statusCode: Int, errMsg: String) {
    }

    override fun onDataLoadSucc(dataList: List<CategoryBean>) {
        // Skips a re-render when the network list is empty or matches the cache, so presenters
        // built from the cache are not torn down needlessly.
        if (dataList.isNotEmpty() && !categoryModel.isSameAsCache()) {
            val categoryDatas = dataList.map { it as CategoryBean }.map { it.category }
            renderCategories(categoryDatas)
        }
    }

    private fun disableSlideBack() {
        // Handed to the recommend presenter as its slide-back control; asks the ancestors of
        // tabContainer not to intercept the current touch gesture.
        tabContainer.requestDisallowInterceptTouchEvent(true)
    }

    private fun renderCategories(categories: List<SourceOuterClass.Category>) {
        with(tabContainer.headerView) {
            // The indicator is only built on the first render
            if (magicIndicator == null) {
                magicIndicator = MagicIndicator(context).apply {
                    navigator = SubscribeCategoryNavigator(context)
                }
                val categoryNavigator = magicIndicator?.navigator as SubscribeCategoryNavigator
                categoryNavigator.adapter = navigatorAdapter
                categoryNavigator.setTopMargin(Dimens.navigatorMargin)
                categoryNavigator.scrollViewListener = TabScrollListener(this)
                categoryNavigator.setOnPageSelectListener(PageChangeListener(categoryNavigator, this))
                indicatorContainer.addView(magicIndicator, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                layer = FrameLayout(context)
                layer.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Dimens.fadeStartColor, Dimens.fadeEndColor)).apply {
                    shape = GradientDrawable.RECTANGLE
                }
                indicatorContainer.addView(
                        layer,
                        RelativeLayout.LayoutParams(Dimens.fadeLayerWidth, MATCH_PARENT).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                )
            }
            this.categories.clear()
            this.categories.addAll(categories)
            // The tab data is replaced on every render, even when the indicator views are reused.
            navigatorAdapter.notifyDataSetChanged()
        }
        // Old presenters exit and are destroyed before the new adapter replaces them, so none
        // keeps running on a detached pager.
        categoryAdapter?.apply {
            exitCurrent()
            destroyPresenters()
        }
        val pagerAdapter = CategoryPagerAdapter(categories, ::disableSlideBack)
        with(tabContainer) {
            // Each render makes a fresh ViewPager; the previous one is detached first so the
            // layout never holds two.
            if (pager?.parent is ViewGroup) {
                (pager?.parent as ViewGroup).removeView(pager)
            }
            pager = ViewPager(context).apply {
                addOnPageChangeListener(this@with.callback)
                adapter = pagerAdapter
            }
            val params = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            params.topMargin = Dimens.pagerTopMargin
            // Bind the indicator to the new pager
            ViewPagerHelper.bind(headerView.magicIndicator, pager)
            scrollableLayout.addView(pager, params)
            // The adapter is a ScrollableViewProvider, so the scroll helper reaches the current
            // presenter's scrollable view through it.
            scrollableLayout.helper.scrollTarget = pagerAdapter
        }
        categoryAdapter = pagerAdapter
    }
}
