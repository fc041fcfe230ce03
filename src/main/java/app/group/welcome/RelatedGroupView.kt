/*
 * Hosts a tab page showing the feed of the current group, built from a header, drawer selector,
 * pinned item, article feed, leave page and header card that are attached as child presenters and
 * laid out by a TeamFeedView. In onCreate it observes group updates through a
 * GroupMissionObserver, decides whether the group really changed, then updates the feed, rebinds
 * the header, leave page, selector and pinned item, and posts delayed team exit and enter log
 * events. Page events such as loaded, name, subtitle and message fan out to the leave page, the
 * header and the outer GroupCallback. The message bus and DrawerAnimator registrations made in
 * onCreate are undone in onDestroy.
 */
package app.group.welcome

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import account.login.UserService
import androidx.lifecycle.lifecycleScope
import app.community.group.detail.view.RoleScreenCallbacks
import app.community.group.detail.view.TeamLeavePage
import app.cache.image.MainThreadPoster
import app.feed.card.FeedCardPage
import app.feed.card.header.HeaderCard
import app.feed.card.view.BaseFeedRefreshView
import app.feed.drawer.PinGroupItemView
import app.feed.refresh.GroupArticleFeedPresenter
import app.feed.refresh.RefreshStateListener
import app.group.content.tabs.TabPage
import app.group.list.MixGroup
import app.group.logging.MainDrawerPresenter
import app.group.view.GroupHeaderHolder
import app.mission.cache.GroupMissionObserver
import app.garrora.track.StayTracker
import app.ui.component.scroll.ScrollChecker
import app.ui.config.listener.ReadyCheck
import app.ui.config.listener.VisibilityListener
import app.util.StatusBarTint
import app.util2.StringLogUtils
import com.ss.android.messagebus.MessageBus
import org.json.JSONObject

class RelatedGroupView(context: Context, callBack: GroupCallback) :
    TabPage(context, "识区"),
    ReadyCheck,
    TeamFeedView.TeamFeedCallback,
    RefreshStateListener {

    /**
     * Holds the group currently shown; getCurrentGroup and, through it, the welcome presenter read
     * this at call time.
     */
    val groupState: ConfigState = ConfigState()

    private val headerHolder: GroupHeaderHolder
    val groupSelector: MainDrawerPresenter
    private val pinGroupView: PinGroupItemView
    private val feedPresenter: GroupArticleFeedPresenter
    private val teamLeavePage: TeamLeavePage
    private val headerCard: HeaderCard
    val teamFeedView: TeamFeedView
    private val welcomePresenter: GroupWelcomePresenter
    /**
     * Assigned in onCreate, so reading it before onCreate runs throws.
     */
    private lateinit var groupObserverHelper: GroupMissionObserver
    private val callBack: GroupCallback
    private var statusBarTint: StatusBarTint? = null

    init {
        this.callBack = callBack
        headerHolder = attach(GroupHeaderHolder(context))
        // This lambda and the pin click lambda refer to teamFeedView before it is assigned, which
        // works because they run only on later drawer or click events, after init has finished.
        groupSelector = attach(MainDrawerPresenter(context) { trigType ->
            teamFeedView.openDrawer(trigType)
        })
        pinGroupView = attach(PinGroupItemView(context, ClickDelegate { teamFeedView.toggleDrawer() }))
        feedPresenter = attach(GroupArticleFeedPresenter(context, this))
        teamLeavePage = attach(TeamLeavePage(context))
        headerCard = attach(HeaderCard(context))
        // Built after every attached part because it takes all of them plus this page as its
        // callback.
        teamFeedView = TeamFeedView(
            context,
            pinGroupView,
            headerHolder,
            feedPresenter,
            groupSelector,
            teamLeavePage,
            headerCard,
            this
        )
        // Passing a function reference instead of the group itself lets the presenter see later
        // group switches.
        welcomePresenter = GroupWelcomePresenter(context, this::getCurrentGroup, lifecycleScope, teamFeedView)
    }

    override fun onPageLoaded(trigType: String) {
        teamLeavePage.onPageLoaded(trigType)
        headerHolder.onPageLoaded(trigType)
        callBack.onPageLoaded(trigType)
    }

    override fun onTabSelected() {
        val tabAdapter = feedPresenter.tabAdapter
        // A missing page at the current position skips the pull refresh; a page of another type
        // would fail the cast.
        val currentPage = tabAdapter.presenterAt(tabAdapter.currentPosition) as FeedCardPage?
        if (currentPage != null) {
            currentPage.refreshPresenter.feedContainer.refreshOnPull(true)
        }
    }

    fun isDrawerOpen(): Boolean {
        return DrawerAnimator.isDrawerOpen(teamFeedView.drawerLayout)
    }

    fun isContentShowing(): Boolean {
        return teamFeedView.isDrawerFullyOpen()
    }

    interface GroupCallback : VisibilityListener, RoleScreenCallbacks {
        fun onGroupChanged(group: MixGroup, isActiveChange: Boolean)
    }

    override fun onPageShown() {
        teamLeavePage.lifecycleBridge.reportEnter()
    }

    override fun onPageHidden() {
        teamLeavePage.lifecycleBridge.reportExit()
    }

    override fun getCurrentGroup(): MixGroup {
        return groupState.group
    }

    override fun setRefreshing(refreshing: Boolean) {
        teamFeedView.contentView.setRecyclerScrollListening(refreshing)
    }

    override fun getView(): View {
        return teamFeedView
    }

    override fun onCreate() {
        super.onCreate()
        MessageBus.getInstance().register(welcomePresenter)
        this.groupObserverHelper = GroupMissionObserver().apply {
            observe(this@RelatedGroupView.lifecycleScope) { newGroup: MixGroup ->
                val oldValue: MixGroup = groupState.group
                // Cases: old valid and new invalid is a change; old invalid and new valid is a
                // change; both valid is a change only if the ids differ, for example 5 to 7 but
                // not 5 to 5; both invalid is no change.
                val hasChanged: Boolean = if (oldValue.hasValidId() || !newGroup.hasValidId()) {
                    if (oldValue.hasValidId() && !newGroup.hasValidId()) {
                        true
                    } else {
                        oldValue.hasValidId() && newGroup.hasValidId() && oldValue.id != newGroup.id
                    }
                } else {
                    true
                }

                if (hasChanged) {
                    groupState.active = true
                    groupState.group = newGroup
                }

                // Reached only when both groups are invalid, so there is nothing to bind and the
                // empty state is shown.
                if (!hasChanged && !oldValue.hasValidId()) {
                    teamFeedView.showEmptyState()
                } else {
                    var logDelay: Long

                    if (hasChanged) {
                        if (oldValue.hasValidId()) {
                            // Report leaving the previous group
                            MainThreadPoster.postFunctionDelayedAlt({
                                val pageInfoDialog = activityPageInfo
                                // Uses the captured oldValue because groupState already holds the
                                // new group by the time this delayed task runs.
                                val groupPosition: Int =
                                    UserService.instance.session.getRank(oldValue.id)

                                // Clearing the flag makes each logged enter produce at most one
                                // exit event, whether it comes from here or from reportExit; a
                                // stay time of zero or less logs nothing.
                                if (TeamEnterState.enterLogged) {
                                    TeamEnterState.enterLogged = false
                                    val stayTime: Long = TeamEnterState.elapsedSinceEnter(oldValue)
                                    if (stayTime > 0L) {
                                        val logEventJSON: JSONObject = TeamEnterState.buildEnterJson(
                                            "click", oldValue, groupPosition, pageInfoDialog
                                        )
                                        logEventJSON.put("stay_time", stayTime)
                                        StringLogUtils.reportEventWithJson("team_exit", "eventName",
                                            "team_exit", ": ", logEventJSON, "AppLogWrapper", "team_exit", logEventJSON)
                                    }
                                }
                            }, 600L)
                        }
                        // Refreshes the observer after the switch, so it runs before the new
                        // group's views are bound below.
                        groupObserverHelper.refresh()
                        if (newGroup.hasValidId()) {
                            teamFeedView.emptyView.setVisibility(View.GONE)
                            teamFeedView.contentView.setVisibility(View.VISIBLE)
                            feedPresenter.updateGroup(newGroup)
                            // A valid new group opens the drawer and scrolls the content to the
                            // top, both tagged "auto".
                            teamFeedView.openDrawer("auto")
                            teamFeedView.contentView.scrollToTop("auto", true)
                        } else {
                            teamFeedView.showEmptyState()
                            teamFeedView.refreshContent("auto")
                        }
                        logDelay = 600L

                        MainThreadPoster.postFunctionDelayedAlt({
                            // Inside this branch hasChanged is true, so the previous group's id
                            // and "click" are what get passed.
                            TeamEnterLogger.logTeamEnterAsync(
                                if (hasChanged) oldValue.id else -1L,
                                newGroup, activityPageInfo,
                                if (hasChanged) "click" else "auto"
                            )
                        }, logDelay)
                    } else {
                        // Same valid id as before: the feed receives the new group object, but the
                        // drawer, scroll position and logging are left untouched.
                        feedPresenter.updateGroup(newGroup)
                    }

                    // Runs in every case except both groups invalid, so the header, leave page,
                    // selector and pinned item always reflect the latest group.
                    headerHolder.bindGroup(newGroup)
                    teamLeavePage.bindGroup(newGroup)
                    groupSelector.updateGroupSelection(newGroup)
                    pinGroupView.bindGroup(newGroup)
                    callBack.onGroupChanged(newGroup, hasChanged)
                }
            }
            refresh()
        }
        // The leave page shares the same observer instance used above.
        teamLeavePage.presenter = this.groupObserverHelper
        // Static listener, cleared in onDestroy so it does not keep referring to this page's
        // callback.
        DrawerAnimator.teamListener = this.callBack
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        DrawerAnimator.teamListener = null
        MessageBus.getInstance().unregister(this)
        MessageBus.getInstance().unregister(this.welcomePresenter)
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        var baseContext = context
        // Unwraps one level only, and only for a plain ContextWrapper; an Activity is itself a
        // ContextThemeWrapper and is kept as is.
        if (baseContext is ContextWrapper && baseContext !is ContextThemeWrapper) {
            baseContext = baseContext.baseContext
        }
        // Throws unless the unwrapped context is an Activity, so the page must be created from one
        // or from a plain wrapper directly around one.
        val activity = (baseContext as? Activity)!!
        val window = activity.window
        // Adjusts window flags and system UI visibility and sets the status bar color to 0 before
        // the tint listener is attached.
        window.clearFlags(67108864)
        window.getDecorView().systemUiVisibility = 9216
        window.addFlags(Int.MIN_VALUE)
        window.setStatusBarColor(0)
        val window2 = activity.window
        val decorView2 = window2.getDecorView()
        // Removes the listener from an earlier onEnter so repeated entries leave a single
        // StatusBarTint on the decor view.
        statusBarTint?.let { decorView2.removeOnLayoutChangeListener(it) }
        statusBarTint = StatusBarTint(
            activity,
            decorView2,
            window2
        ).also { decorView2.addOnLayoutChangeListener(it) }
        welcomePresenter.checkWelcomeState()
    }

    override fun reportEnter(param: StayTracker.EnterParam) {
        super.reportEnter(param)
        // An enter event with no previous group (-1) is logged only on the first entry or when the
        // page is flagged as going to the background, tagged "auto".
        if (param.isToBackground || param.isFirst) {
            TeamEnterLogger.logTeamEnterAsync(-1L, groupState.group, getActivityPageInfo(), "auto")
        }
    }

    override fun reportExit(param: StayTracker.ExitParam) {
        super.reportExit(param)
        val dialog = groupState.group
        val pageInfo = getActivityPageInfo()
        val groupPosition: Int = UserService.instance.session.getRank(dialog.id)

        // Same once-per-enter exit logging as the delayed task in onCreate, but for the group that
        // is current now and without delay.
        if (TeamEnterState.enterLogged) {
            TeamEnterState.enterLogged = false
            val stayTime = TeamEnterState.elapsedSinceEnter(dialog)
            if (stayTime > 0L) {
                val logEventJSON: JSONObject = TeamEnterState.buildEnterJson(
                    "click", dialog, groupPosition, pageInfo
                )
                logEventJSON.put("stay_time", stayTime)
                StringLogUtils.reportEventWithJson(
                    "team_exit",
                    "eventName",
                    "team_exit",
                    ": ",
                    logEventJSON,
                    "AppLogWrapper",
                    "team_exit",
                    logEventJSON
                )
            }
        }
    }

    override fun onNameChanged(trigType: String) {
        teamLeavePage.onNameChanged(trigType)
        headerHolder.onNameChanged(trigType)
        callBack.onNameChanged(trigType)
    }

    override fun onSubtitleChanged(trigType: String) {
        teamLeavePage.onSubtitleChanged(trigType)
        headerHolder.onSubtitleChanged(trigType)
        callBack.onSubtitleChanged(trigType)
    }

    override fun getHeaderInfo(): BaseFeedRefreshView? {
        return feedPresenter.getCurrentFeedView()
    }

    /**
     * Returns true only when the drawer is fully open, after refreshing its content as a click;
     * otherwise it may pull-refresh the feed and returns false.
     */
    override fun isReady(): Boolean {
        if (teamFeedView.isDrawerFullyOpen()) {
            teamFeedView.refreshContent("click")
            return true
        } else {
            val currentFeedView = feedPresenter.getCurrentFeedView()
            if (currentFeedView != null) {
                val recyclerView = currentFeedView.recyclerView
                // A feed scrolled away from the top is refreshed without the pull indicator; a
                // feed already at the top, or one with no RecyclerView, is left as is.
                if (recyclerView != null && !ScrollChecker.isRecyclerViewAtTop(recyclerView)) {
                    currentFeedView.refreshOnPull(false)
                }
            }
            return false
        }
    }


    /**
     * Forwards in the same order as the other page events: leave page, header, then the outer
     * callback.
     */
    override fun onMessageShown(trigType: String) {
        teamLeavePage.onMessageShown(trigType)
        headerHolder.onMessageShown(trigType)
        callBack.onMessageShown(trigType)
    }

    override fun onRetry() {
    }
}
