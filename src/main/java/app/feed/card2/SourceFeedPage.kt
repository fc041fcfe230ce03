/*
 * Builds a source profile page. A GroupSourcePresenter holds the source state; two header variants
 * picked by createSubView, a description footer and a feed fragment are attached and stacked into
 * one SubscribeProfileLayout that serves as the page view. Subscribe changes from presenter
 * callbacks, the subscribe page result and SourceBucketManager notices go through
 * updateSubscribeState, which keeps both header variants in step. Lifecycle hooks and app
 * background and foreground events write SourceLogger's shared timers and trigger its enter and
 * exit reports. onCreate registers with the message bus, and with SourceBucketManager when
 * presenter.fromSource, and onDestroy undoes both under the same condition.
 */
package app.feed.card2

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.bot.lite.preview.GroupGenerator
import app.cache.image.MainThreadPoster
import app.community.util.needShowReturnIcon2
import app.group.list.DetailedGroupInfo
import app.group.list.GroupInfo2
import app.group.member.empty.MemberEmptyPanel
import app.group.member.list.MemberListPanel
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.opml.source.SourceBucketManager
import app.source.feed.SelectState
import app.subscribe.bot.list.SubscribeToBotInfo
import app.opml.source.SourceBucketManager.SourceChangeObserver
import app.subscribe.missionheader.SourceMissionHeader
import app.subscribe.profile.feed.SubscribeProfileFeedFragment
import app.subscribe.profile.header.desc.SourceDescContainer
import app.subscribe.source.mission.MissionSubscribeView
import app.subscribe.source.profile.ProfileSubscribeView
import app.subscribe.source.wrapper.SubscribeMissionCard
import app.toolkit.log.Logger2
import app.ui.subscribe.view.SubscribeProfileBase
import app.util2.StringLogUtils
import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.android.community.supreme.common.event.GroupRelateSourceChangeEvent
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SourceFeedPage(context: Context, mixGroup: GroupInfo2, sourceId: Long, isOwnerStyle: Boolean, isGroupTask: Boolean) :
    BasePresenter(context), GroupSourcePresenter.Callback2, SourceChangeObserver {
    val presenter: GroupSourcePresenter;
    val isCompact: Boolean;
    val visibleView: SubscribeProfileBase;
    val hiddenView: SubscribeProfileBase;
    val footerView: SourceDescContainer;
    val feedView: SubscribeProfileFeedFragment;
    val pagerController: SubscribeProfileLayout;

    init {
        // Created first because createSubView hands presenter to every header variant; this page
        // is passed in as its callback.
        presenter = GroupSourcePresenter(sourceId, mixGroup, isOwnerStyle, isGroupTask, this);
        // Must be set before createSubView runs, since each header variant is built with it.
        isCompact = needShowReturnIcon2(context);
        visibleView = attach(createSubView(isOwnerStyle, isGroupTask, false));
        hiddenView = attach(createSubView(isOwnerStyle, isGroupTask, true));
        footerView = attach(SourceDescContainer(context));
        // The feed fragment takes its group id from the page arguments under "groupid", the same
        // key onCreate reads.
        feedView = attach(
            SubscribeProfileFeedFragment(
                context,
                sourceId,
                arguments.getLong("groupid"),
                isGroupTask
            )
        );
        // Stacks both header variants, the footer and the feed into the single layout that getView
        // returns.
        pagerController = SubscribeProfileLayout(context, visibleView, hiddenView, footerView, feedView);
    }

    /**
     * For group tasks, owner style is ignored: hidden gives SubscribeMissionCard and shown gives
     * SourceMissionHeader. Otherwise owner style makes hidden pick MissionSubscribeView over
     * ProfileSubscribeView and shown pick MemberListPanel over MemberEmptyPanel. For example,
     * isGroupTask=false, isHidden=true and isOwnerStyle=false yield ProfileSubscribeView.
     */
    fun createSubView(isOwnerStyle: Boolean, isGroupTask: Boolean, isHidden: Boolean): SubscribeProfileBase {
        return if (isGroupTask) {
            if (isHidden) SubscribeMissionCard(context, presenter, isCompact)
            else SourceMissionHeader(context, presenter, isCompact)
        } else if (isHidden) {
            if (isOwnerStyle) MissionSubscribeView(context, presenter, isCompact) else ProfileSubscribeView(context, presenter, isCompact)
        } else {
            if (isOwnerStyle) MemberListPanel(context, presenter, isCompact) else MemberEmptyPanel(context, presenter, isCompact)
        }
    }

    /**
     * Writes the flag and the header state on both variants, so whichever one the layout shows
     * agrees with the other.
     */
    fun updateSubscribeState(hasSubscribe: Boolean) {
        hiddenView.hasSubscribed = hasSubscribe;
        hiddenView.headerView.setHasSubscribe(hasSubscribe);
        visibleView.hasSubscribed = hasSubscribe;
        visibleView.headerView.setHasSubscribe(hasSubscribe);
    }

    /** A group picked on the edit page: subscribe this source to it (GroupLoadLambda). */
    fun refreshUserInfo(group: GroupOuterClass.Group) {
        // launchWhenCreated holds the block until the page lifecycle is at least CREATED, so
        // loadGroup never runs before that.
        lifecycleScope.launchWhenCreated { loadGroup(group) }
    }

    /** The bot list returned from the subscribe page replaces the relations; any selected one means subscribed. */
    fun updateSubscribeResult(result: MutableList<SubscribeToBotInfo>) {
        // Clearing before addAll makes the result replace the old relations rather than merge with
        // them. An empty result leaves no relations and marks the page unsubscribed, because any()
        // is then false.
        presenter.relationItems.clear()
        presenter.relationItems.addAll(result)
        updateSubscribeState(result.any { it.sourceState == SelectState.SELECTED })
    }

    /**
     * Posts the fixed text only when isSubscribe and isFromCreate are both true; every other
     * combination does nothing.
     */
    override fun onSubscribeError(isSubscribe: Boolean, isFromCreate: Boolean) {
        if (isSubscribe && isFromCreate) {
            val text = "创建识区成功"
            if (text.isBlank()) throw RuntimeException("toast text must not be blank")
            StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
        }
    }

    /**
     * The stacked layout built in init is the page's root view.
     */
    override fun getView(): View = pagerController;

    override fun onSubscribeStateChanged(isSubscribe: Boolean, isFromCreate: Boolean) {
        // The fixed text is posted only for changes coming from creation, but the header state
        // below is updated on every call.
        if (isFromCreate) {
            val text = "创建识区成功，已成功订阅该订阅源"
            if (text.isBlank()) throw RuntimeException("toast text must not be blank")
            StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
        }
        updateSubscribeState(isSubscribe)
    }

    /**
     * The message bus delivers this on the UI thread while the page is registered, between
     * onCreate and onDestroy. The source data reload waits until the lifecycle is at least
     * CREATED.
     */
    @Subscriber(mode = ThreadMode.UI)
    fun listenSourceChange(event: GroupRelateSourceChangeEvent) {
        this.lifecycleScope.launchWhenCreated { onSourceDataLoad(false) }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(event: AppBackgroundEvent) {
        // Elapsed time since startTime minus 100 ms, cut to Int. For example, startTime 10,000 and
        // now 70,000 give 59,900.
        SourceLogger.garroRaTime = (System.currentTimeMillis() - SourceLogger.startTime).toInt() - 100
        SourceLogger.logSourceExit(
            SourceLogger.garroRaTime,
            SourceLogger.totalStayTime,
            SourceLogger.logPbMap
        )
        // The counters are reset after the report so the next session starts from zero.
        // isInBackground lets the foreground handler restart timing.
        SourceLogger.playCount = 0
        SourceLogger.isInBackground = true
        SourceLogger.totalStayTime = 0
        SourceLogger.garroRaTime = 0
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppForegroundEvent(event: AppForegroundEvent) {
        // Acts only after a background event has set the shared flag. When several pages are
        // registered, the first to handle the event clears the flag, so only one enter report is
        // sent.
        if (SourceLogger.isInBackground) {
            // Back-dates startTime by 100 ms.
            SourceLogger.startTime = System.currentTimeMillis() - 100
            SourceLogger.isInBackground = false
            SourceLogger.logSourceEnter(SourceLogger.logPbMap)
        }
    }

    override fun onCreate() {
        super.onCreate()
        val pageInfo = activityPageInfo
        // A missing position gives -1 and so showRank 0, while position 2 gives showRank 3.
        val groupId = arguments.getLong("groupid")
        val position = arguments.getInt("position", -1)
        SourceLogger.pageInfo = pageInfo
        SourceLogger.showRank = position + 1
        // Runs outside the page lifecycle. currentGroup becomes the data of a Success result, or
        // null otherwise, and any report sent before this finishes sees whatever currentGroup held
        // before.
        GlobalScope.launch(Dispatchers.Main) {
            val result = GroupManagerCache.getManager(groupId).repository.fetchGroup()
            SourceLogger.currentGroup = (result as? AsyncResult.Success<*>)?.data as DetailedGroupInfo?
        }
        // Both timers restart here: startTime feeds the exit duration, and enterTime feeds the
        // stay-time sum in onExit.
        SourceLogger.startTime = System.currentTimeMillis()
        SourceLogger.enterTime = System.currentTimeMillis()
        this.lifecycleScope.launchWhenCreated { onSourceDataLoad(true) }
        // Pages not from a source load their header. Source pages take their subscribed state
        // straight from whether the source filter contains presenter.sourceId.
        if (!presenter.fromSource) this.lifecycleScope.launchWhenCreated { onHeaderLoad() }
        else updateSubscribeState(GroupGenerator.instance.sourceFilter.containsSource(presenter.sourceId));
        // Registering enables the three @Subscriber handlers until onDestroy unregisters.
        MessageBus.getInstance().register(this)
        // The observer is added only for source pages, matching the removal in onDestroy.
        if(presenter.fromSource) SourceBucketManager.addObserver(this);
    }

    override fun onDestroy() {
        // Unlike the background path, no 100 ms is subtracted here.
        SourceLogger.garroRaTime = (System.currentTimeMillis() - SourceLogger.startTime).toInt()
        SourceLogger.logSourceExit(
            SourceLogger.garroRaTime,
            SourceLogger.totalStayTime,
            SourceLogger.logPbMap
        )
        // Only playCount, totalStayTime and garroRaTime are reset; isInBackground keeps its value.
        SourceLogger.playCount = 0
        SourceLogger.totalStayTime = 0
        SourceLogger.garroRaTime = 0
        // Unregistering before super.onDestroy stops bus events and source notices from reaching a
        // destroyed page.
        MessageBus.getInstance().unregister(this)
        if(presenter.fromSource) SourceBucketManager.removeObserver(this);
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        // Restarting enterTime makes onExit add only the span since this entry.
        SourceLogger.enterTime = System.currentTimeMillis()
        Logger2.log("DevLog", "enterTimeStamp: ${SourceLogger.enterTime}")
    }

    override fun onExit() {
        // Adds the visible span to the running total. For example, entering at 5,000 and exiting
        // at 12,000 adds 7,000 ms.
        SourceLogger.totalStayTime += (System.currentTimeMillis() - SourceLogger.enterTime).toInt()
        super.onExit()
    }

    override fun onSourceChange(source: SourceOuterClass.Source, selected: Boolean) {
        // Notices for other sources are ignored.
        if(source.id == presenter.sourceId) updateSubscribeState(selected);
    }
}
