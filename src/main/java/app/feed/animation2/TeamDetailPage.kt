/*
 * Builds a team detail page from attached header, feed, profile, title bar and hidden-card
 * components, and wraps them in a TeamContentLayout that reports back through the ContentCallback
 * methods. On create, a GroupMissionObserver keeps the group in sync and rebinds every component
 * each time it delivers a group. reportEnter stores an enter time per group id and logs
 * "team_enter". reportExit later reads the elapsed time to log "team_exit" with the same optional
 * fields. Expand and collapse of the content view are turned into enter and exit reports on the
 * profile's lifecycle bridge.
 */
package app.feed.animation2

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.community.supreme.generated.GroupOuterClass
import com.ss.android.messagebus.MessageBus
import account.login.UserManagerImpl
import account.login.UserService
import app.cache.image.MainThreadPoster
import app.feed.card.hidden.HiddenCard
import app.feed.detail2.FeedListView
import app.group.list.MixGroup
import app.group.welcome.TeamEnterState
import app.mission.cache.GroupManagerCache
import app.mission.cache.GroupMissionObserver
import app.garrora.track.GarroRaBase
import app.garrora.track.StayTracker
import app.util2.StringLogUtils
import cardactions.GroupActionView
import welvemex.GroupHeaderContainer
import cardheader.GroupHeaderStub
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TeamDetailPage(context: Context) : GarroRaBase(context), TeamContentLayout.ContentCallback {

    /**
     * Skipped entirely while no group has been loaded, either from the cache at construction or
     * from the observer.
     */
    override fun reportExit(param: StayTracker.ExitParam) {
        if (groupDetail != null) {
            val show_rank = arguments.getInt("show_rank")
            val enterPageName = activityPageInfo
            val slideShowRank = arguments.getInt("slide_show_rank", -1)
            val entrancePosition = arguments.getString("position")
            val categoryName = arguments.getString("category_name", "")
            val teamTag = getTeamTag()

            val state = TeamEnterState
            val transition = TransitionConstants.DEFAULT_TRANSITION

            // Measured from the time reportEnter stored for this group. The exit event is sent
            // only when this is positive.
            val duration = state.elapsedSinceEnter(groupDetail!!)
            if (duration > 0) {
                val json = state.buildEnterJson(transition, groupDetail!!, show_rank, enterPageName)
                json.put("stay_time", duration)
                // The -1 default marks an absent argument, so only positive ranks are reported.
                // The same applies to the blank checks below.
                if (slideShowRank > 0) {
                    json.put("slide_show_rank", slideShowRank)
                }
                if (!entrancePosition.isNullOrBlank()) {
                    json.put("entrance_position", entrancePosition)
                }
                if (!categoryName.isNullOrBlank()) {
                    json.put("category_name", categoryName)
                }
                if (!teamTag.name.isNullOrBlank()) {
                    json.put("team_tag", teamTag.name)
                }
                StringLogUtils.reportEventWithJson("team_exit", json)
            }

            // Reset after each exit with a loaded group, whether or not an event was sent.
            TransitionConstants.DEFAULT_TRANSITION = "slide"
        }

    }

    private val groupId: Long = arguments.getLong("groupid")
    /**
     * May be null when the cache has no entry yet. It is filled later by the observer callback.
     */
    private var groupDetail: MixGroup? = UserService.instance.groupCache().findGroup(groupId)

    private val headerPresenter = attach(GroupActionView(context))
    private val articleFeedView = attach(FeedListView(context, groupId))
    private val profileView = attach(GroupHeaderStub(context))
    private val titleBar: GroupHeaderContainer = attach(GroupHeaderContainer(context))

    private val publishButton = attach(HiddenCard(context))

    /**
     * Built from the attached components, with this page as the callback for show, hide, retry and
     * text events.
     */
    private val contentView: TeamContentLayout =
        TeamContentLayout(
            context,
            titleBar,
            headerPresenter,
            articleFeedView,
            profileView,
            publishButton,
            this
        )

    override fun getView(): View {
        return contentView
    }

    /**
     * Falls back to the default instance when the "team_tag" argument is missing, so callers can
     * read name without a null check.
     */
    private fun getTeamTag(): GroupOuterClass.GroupTag {
        val bytes = arguments.getByteArray("team_tag")
        if (bytes != null) {
            val tag = GroupOuterClass.GroupTag.parseFrom(bytes)
            return tag ?: GroupOuterClass.GroupTag.getDefaultInstance()
        }
        return GroupOuterClass.GroupTag.getDefaultInstance()
    }

    lateinit var groupObserverHelper: GroupMissionObserver

    /**
     * Called when the content view finishes expanding. onHidden pairs with it on collapse.
     */
    override fun onShown() {
        profileView.lifecycleBridge.reportEnter()
    }

    override fun onHidden() {
        profileView.lifecycleBridge.reportExit()
    }

    override fun onCreate() {
        super.onCreate()
        MessageBus.getInstance().register(this)
        val observer = GroupMissionObserver()
        // Runs on every group delivery. It stores the group for reportExit, rebinds the title bar,
        // header, publish button and profile, and makes the publish button visible.
        observer.bind(groupId, lifecycleScope) {
            groupDetail = it
            titleBar.groupHeader.bindGroup(it, groupObserverHelper)
            headerPresenter.actionView.bindGroup(it, groupObserverHelper)
            publishButton.model = it
            publishButton.getView().visibility = View.VISIBLE;
            profileView.bindGroup(it)
        }
        observer.refresh()
        // The bind callback reads this field, so it must be set before that callback first runs.
        groupObserverHelper = observer
        observer.also {
            profileView.presenter = it
        }
    }

    /**
     * Unregisters before the base teardown, mirroring the registration in onCreate.
     */
    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Binds the cached group's simple info right away, with no observer, so the header shows data
     * before the observer delivers.
     */
    override fun onEnter() {
        super.onEnter()
        UserService.instance.groupCache().findGroup(groupId)?.let {
            headerPresenter.actionView.groupSimpleInfo.bindGroup(it, null)
        }
        // After a 1000 ms delay, resets the content offsets once and marks the guide as shown, so
        // later entries skip it.
        MainThreadPoster.postFunctionDelayedAlt(
            {
                val accountHelper = UserManagerImpl.instance3
                if (!accountHelper.isProfileGuideShown()) {
                    // 还未显示过，需要显示引导动画
                    contentView.contentView.resetOffsets()
                    accountHelper.setProfileGuideShown()
                }
            }, 1000
        )
    }

    override fun onRetry() {
        profileView.onRetry()
    }

    override fun onPageLoaded(role: String) {}

    /**
     * Runs on GlobalScope and does nothing if the group repository has no cached group.
     */
    override fun reportEnter(param: StayTracker.EnterParam) {
        GlobalScope.launch {
            GroupManagerCache.getManager(groupId).repository.getCachedGroup(false)?.let {
                val show_rank = arguments.getInt("show_rank")
                val enterPageName = activityPageInfo
                val slideShowRank = arguments.getInt("slide_show_rank", -1)
                val entrancePosition = arguments.getString("position")
                val categoryName = arguments.getString("category_name", "")
                val teamTag = getTeamTag()

                val state = TeamEnterState
                // Keyed by group id. This is the start time that reportExit's elapsed-time lookup
                // relies on.
                state.enterTimes.put(it.id, System.currentTimeMillis())
                // Always tagged "click", unlike exit, which uses the current default transition.
                val json = state.buildEnterJson("click", it, show_rank, enterPageName)
                if (slideShowRank > 0) {
                    json.put("slide_show_rank", slideShowRank)
                }
                if (!entrancePosition.isNullOrBlank()) {
                    json.put("entrance_position", entrancePosition)
                }
                if (!categoryName.isNullOrBlank()) {
                    json.put("category_name", categoryName)
                }
                if (!teamTag.name.isNullOrBlank()) {
                    json.put("team_tag", teamTag.name)
                }
                StringLogUtils.reportEventWithJson("team_enter", json)
            }
        }
    }

    /**
     * This and the next two handlers forward each event to both the profile and the header with
     * the same trigger type.
     */
    override fun onNameChanged(trigType: String) {
        profileView.onNameChanged(trigType)
        headerPresenter.onNameChanged(trigType)
    }

    override fun onSubtitleChanged(trigType: String) {
        profileView.onSubtitleChanged(trigType)
        headerPresenter.onSubtitleChanged(trigType)
    }

    override fun onMessageShown(trigType: String) {
        profileView.onMessageShown(trigType)
        headerPresenter.onMessageShown(trigType)
    }

}
