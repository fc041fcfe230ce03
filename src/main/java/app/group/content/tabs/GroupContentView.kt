/*
 * Hosts the group screen's tabs by joining the bottom bar presenter, a pager adapter that builds
 * one presenter per tab, and the layout that shows both. A tab click arrives as onPageReset, which
 * moves the pager; onPageSelected then exits the old page and enters the new one by switching
 * tabAdapter.currentIndex. Callbacks from the page at position 0 expand or collapse the bar.
 * Message-bus events, received between onCreate and onDestroy, handle sharing, tab switches and
 * report logging, reading the group kept in groupState.
 */
package app.group.content.tabs

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.viewpager.widget.ViewPager
import app.anim.config.Dimens
import app.community.util.setBottomMargin
import app.group.data.MixGroupManager
import app.group.list.GroupInfo2
import app.group.welcome.RelatedGroupView
import app.mvp.base.BasePresenter
import app.garrora.track.EntranceReport
import app.router.PageInfoProvider
import app.share.handler.ShareHandler
import app.share.handler.SystemShareHandler
import app.share.handler.WeChatShareHandler
import app.ui.bottombar.BottomBarPresenter
import app.ui.bottombar.IndexListener
import app.ui.config.listener.ReadyCheck
import app.util2.StringLogUtils
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.GroupMoreEvent
import com.android.community.supreme.common.event.GroupShareEvent
import com.android.community.supreme.common.event.SwitchTabEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

class GroupContentView(context: Context) : BasePresenter(context),
    IndexListener, ReadyCheck, RelatedGroupView.GroupCallback, ViewPager.OnPageChangeListener {

    /**
     * Declared first because the adapter's page count and the layout's starting index both read
     * this bar's tabs.
     */
    val tabBarHolder = attach(BottomBarPresenter(context, this))

    /**
     * One page per tab name, and the count must not exceed the three positions GroupPagerAdapter
     * can build.
     */
    val tabAdapter = GroupPagerAdapter(this, tabBarHolder.tabs.getTabNames().size)

    val groupState = ConfigHolder()

    private val contentLayout = GroupContentLayout(
        context, tabAdapter, this,
        tabBarHolder, tabBarHolder.tabs.indexOfTab(tabBarHolder.tabs.getSelectedTab())
    )

    override fun getView(): View = contentLayout

    /**
     * Unregistering first stops bus events from reaching this presenter while it and its tab
     * presenters are torn down.
     */
    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
        tabAdapter.destroyPresenters()
    }

    override fun onCreate() {
        super.onCreate()
        MessageBus.getInstance().register(this)
    }

    /**
     * Always returns position 0, whichever tab is current.
     */
    fun getCurrentPresenter(): RelatedGroupView {
        return tabAdapter.getPresenterAt(0) as RelatedGroupView
    }

    /**
     * On another tab, it clicks the first bar item to switch back and reports ready at once; on
     * the first tab the page itself decides.
     */
    override fun isReady(): Boolean {
        return if (tabAdapter.currentIndex != 0) {
            // go back to the first tab
            tabBarHolder.getBottomBar().getChildAt(0).performClick()
            true
        } else {
            (tabAdapter.currentPresenter as ReadyCheck).isReady()
        }
    }

    /**
     * A switch only ever sets active to true; other changes keep the current value.
     */
    override fun onGroupChanged(mixGroup: GroupInfo2, isGroupSwitch: Boolean) {
        groupState.group = mixGroup
        if (isGroupSwitch) {
            groupState.active = true
        }
    }

    override fun onPageChanged(height: Int) {
        val contentView = tabAdapter.currentPresenter as? RelatedGroupView ?: return

        val reelCreate = contentView.teamFeedView.contentView.helper.publishButton

        val btnView = reelCreate.getView()

        // Lifts the publish button clear of the bar: a bar height of 56, count 10 and height 20
        // give a bottom margin of 46.
        val margin =  Dimens.bottomBarHeight + reelCreate.getCount() - height
        setBottomMargin(btnView, margin)
    }

    override fun onNameChanged(trigType: String) {
        tabBarHolder.collapse()
    }

    /**
     * The bar expands only while the first page's main content is hidden.
     */
    override fun onShow() {
        val isMainShow = getCurrentPresenter().isContentShowing()
        if (isMainShow) return

        tabBarHolder.expand()
    }

    /**
     * A load expands the bar unless the first page's drawer is open.
     */
    override fun onPageLoaded(trigType: String) {
        val isDrawerOpen = getCurrentPresenter().isDrawerOpen()
        if (isDrawerOpen) return

        tabBarHolder.expand()
    }

    /**
     * The refresh waits for the lifecycle to be created, while the bar collapse and the emptied
     * selector list take effect right away.
     */
    override fun onHide() {
        lifecycleScope.launchWhenCreated {
            MixGroupManager.instance.getMixGroupRepository().refreshGroups(true, false)
            MixGroupManager.instance.getGroupSession().clear()
        }

        tabBarHolder.collapse()

        val listAdapter = getCurrentPresenter().groupSelector.listPresenter.adapter
        listAdapter.submitData(lifecycle, PagingData.empty())
    }

    override fun onSubtitleChanged(trigType: String) {

    }

    override fun onMessageShown(trigType: String) {

    }

    override fun onRetry() {
    }

    override fun onEnter() {
        super.onEnter()
        tabAdapter.enterCurrent()

        val entrance = getActivityPageInfo()
        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, entrance, "")
        StringLogUtils.reportEventWithJson("dev_page_enter", params)
    }

    override fun onExit() {
        super.onExit()
        tabAdapter.exitCurrent()

        val entrance = getActivityPageInfo()
        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, entrance, "")
        StringLogUtils.reportEventWithJson("dev_page_exit", params)
    }

    /**
     * The old tab name is read first, because assigning currentItem fires onPageSelected and
     * replaces currentPresenter when the position changes. Re-clicking the shown tab keeps the
     * same page, so shouldReload sees its own name and returns true.
     */
    override fun onPageReset(pos: Int) {
        val clickPage = tabAdapter.currentPresenter as TabPage?
        val clickTab = clickPage?.tabName ?: ""
        contentLayout.currentItem = pos

        val currentPage = tabAdapter.currentPresenter as TabPage? ?: return
        if (currentPage.shouldReload(clickTab)) {
            currentPage.onTabSelected()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // exit old page
        val oldTab = tabAdapter.currentPresenter as TabPage?

        val oldTabName = oldTab?.tabName
        (tabAdapter.currentPresenter as TabPage?)?.apply {
            // The outgoing page is stamped with the time used by the one-hour reload check before
            // onExit runs.
            createOnEnter = false
            destroyOnExit = true
            fromTabName = null
            lastActiveTime = System.currentTimeMillis()
        }

        (tabAdapter.currentPresenter as TabPage?)?.onExit()

        // enter new page
        tabAdapter.currentIndex = position

        (tabAdapter.currentPresenter as TabPage?)?.apply {
            // The incoming page learns which tab it came from, which reportEnter logs as
            // from_tab_name.
            createOnEnter = true
            destroyOnExit = false
            fromTabName = oldTabName
        }

        (tabAdapter.currentPresenter as TabPage?)?.onEnter()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    @Subscriber(mode = ThreadMode.UI)
    fun onShareGroup(ev: GroupShareEvent) {
        val activity = this.activity
        val content = ev.shareContent
        val channel = content.channel
        // Ordinal 0 shares through WeChat and 1 through the system share sheet; any other value
        // throws.
        val handler: ShareHandler = when (channel.ordinal) {
            0 -> WeChatShareHandler(activity)
            1 -> SystemShareHandler(activity)
            else -> throw NoWhenBranchMatchedException()
        }
        if (handler.canHandle(content)) {
            handler.share(content)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onSwitchTab(event: SwitchTabEvent) {
        tabBarHolder.setIndex(event.tabName)
        // The bar index is set in every case; the first page's drawer and content refreshes run
        // only when the target is not the main tab.
        if (event.isToMainTab) {
            return
        }
        val contentView = getCurrentPresenter()
        val isDrawerOpen = contentView.isDrawerOpen()
        if (isDrawerOpen) {
            contentView.teamFeedView.openDrawer("auto")
        }

        val isMainShow = contentView.isContentShowing()
        if (isMainShow) {
            contentView.teamFeedView.refreshContent("auto")
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onTeamMore(ev: GroupMoreEvent) {
        val actionType = ev.actionType
        val group = groupState.group
        // unwrap to the hosting activity
        var context: Context = this.context
        // Only one wrapper level is removed, and theme wrappers are kept; the result must be an
        // Activity or the !! throws.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        val activity = (context as? Activity)!!
        val pageInfo =
            (activity as? PageInfoProvider)?.getPageInfo() ?: PageInfo()
        val position = ev.position

        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, pageInfo, position)
        // Requires a group set by onGroupChanged; ordinals 0, 1, 2 map to unfollow, owner and
        // member, and any other value or a null relation maps to undefined.
        params.put("member_type", group!!.relationWithCurUser?.let {
            when (it.ordinal) {
                0 -> "unfollow"
                1 -> "owner"
                2 -> "member"
                else -> "undefined"
            }
        } ?: "undefined")
        params.put("log_pb", group.logPbMap)
        params.put("action_type", actionType)
        params.put("team_id", group.id)

        StringLogUtils.reportEventWithJson("content_more_choose", params)
    }

}
