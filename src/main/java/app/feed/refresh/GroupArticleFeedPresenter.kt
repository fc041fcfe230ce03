/*
 * Hosts a two-page group feed, with page 0 for the recommend feed and page 1 for the other feed
 * type, plus a header switcher, all inside a GroupFeedLayout. It keeps the current group and
 * pushes it into each created page presenter through updateGroup, resetting that page's list when
 * the group id changes. Header choices arrive in onFeedTypeChanged, which logs an event, stores
 * the type in the group's user settings, saves the group to the session and submits a prefetch.
 * Message bus events are received between onCreate and onDestroy.
 */
package app.feed.refresh

import android.content.Context
import android.view.View
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import app.feed.card.FeedCardPage
import app.feed.card.GroupArticleFeedView
import app.feed.card.view2.FeedTypeSwitcher
import account.login.UserService
import app.feed.refresh.prefetch.PrefetchTask
import app.feed.click.RecallListSwitcher
import app.graphics.util.toJsonString
import app.group.list.GroupInfo2
import app.mission.log.MissionEventLogger
import app.mvp.base.BasePresenter
import app.threadpool.ThreadPool
import app.util2.StringLogUtils
import com.android.community.supreme.common.event.GroupTaskFinishEvent
import com.android.community.supreme.common.event.PublishUploadEvent
import com.android.community.supreme.generated.Feed.FeedType
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSetting
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingStatus
import com.android.community.supreme.generated.GroupOuterClass.UserGroupSettingType
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

class GroupArticleFeedPresenter(context: Context, private val callBack: RefreshStateListener) :
	BasePresenter(context), FeedCardPage.PageCallBack, GroupFeedLayout.FeedPageListener {

	/**
	 * Starts from the session's current group or its default, and only updateGroup and
	 * onFeedTypeChanged replace it.
	 */
	var group = UserService.instance.session.getCurrentGroupOrDefault()
		private set
	internal val tabAdapter = GroupFeedPagerAdapter(group, this)
	/**
	 * tabAdapter must be built first because the layout takes it, and group.feedType picks the
	 * page shown first.
	 */
	private val container = GroupFeedLayout(context, tabAdapter, group.feedType, this)

	fun getCurrentFeedView(): GroupArticleFeedView? {
		// Null when the page at currentIndex has not been created or its view is not a
		// GroupArticleFeedView.
		return (tabAdapter.presenters[tabAdapter.currentIndex] as FeedCardPage?)?.view as? GroupArticleFeedView
	}

	override fun getView(): View {
		return container
	}

	override val tracker: FeedTypeSwitcher
		get() = container.header

	/**
	 * Returns true only if some created page held a valid id different from the new one, so
	 * leaving a group without a valid id returns false even though the pages are reset.
	 */
	fun updateGroup(group: GroupInfo2): Boolean {
		this.group = group
		// Recommend maps to page 0 and every other feed type maps to page 1.
		container.setCurrentItem(if (group.feedType == FeedType.Recommend) 0 else 1)
		var res = false
		for (i in 0..1) {
			val presenter = tabAdapter.presenters[i] as FeedCardPage? ?: continue
			val idChange = group.id != presenter.group.id
			val changed = presenter.group.hasValidId() && idChange
			StringLogUtils.log(
				"GroupArticleFeedPresenter",
				"update group: current group " + presenter.group.name + " update group " + group.name + " is id change " + idChange + ", is group change " + changed
			)
			presenter.categoryId = group.id
			(presenter.recallPresenter.feedContainer.emptyView as RecallListSwitcher).also {
				it.group = group
				it.listView.group = group
			}
			presenter.group = group
			// On an id change the page goes back to its load state and its model is emptied, and
			// the adapter is notified before the cache load so no rows from the old group stay on
			// screen.
			if (idChange) {
				presenter.feedStateContext?.also { it.currentState = it.loadState }?.currentState?.start()
				val recallPresenter = presenter.recallPresenter
				recallPresenter.feedContainer.refreshView?.postRefreshRunnable()
				recallPresenter.feedModel.hasMore = false
				val model = recallPresenter.feedModel
				model.resetAll()
				recallPresenter.feedAdapter.notifyDataSetChanged()
				presenter.refreshPresenter.refreshPending = recallPresenter.feedModel.loadCache()
			}
			presenter.publishPresenter.notifyPublishChanged()
			// Accumulates over both pages, so a single changed page makes the result true.
			res = res or changed
		}
		return res
	}

	override fun setRefreshing(smoothScroll: Boolean) {
		callBack.setRefreshing(smoothScroll)
	}

	@Subscriber(mode = ThreadMode.UI)
	fun onGroupTaskFinish(event: GroupTaskFinishEvent) {
		// Only task type 4 is handled; when extra is true the feed moves to page 1 and the recall
		// list is marked attached if the event's group is owned.
		if (event.taskType == 4) {
			val text = "识区 Bot 配置完成"
			if (text.isBlank()) throw RuntimeException("toast text must not be blank")
			MainThreadPoster.post(ShowShortToastAction(text))
			if (event.extra == true) {
				container.setCurrentItem(1)
				val groupId = event.groupId
				(tabAdapter.getPresenterAt(tabAdapter.currentIndex) as FeedCardPage?)?.also {
					if (it.publishPresenter.isOwnGroup(groupId)) it.recallPresenter.attached = true
				}
			}
		}
	}

	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

	/**
	 * The old page is exited through currentIndex before that index is overwritten; updating it
	 * first would exit the newly selected page instead.
	 */
	override fun onPageSelected(position: Int) {
		(tabAdapter.getPresenterAt(tabAdapter.currentIndex) as FeedCardPage?)?.onExit()
		tabAdapter.currentIndex = position
		(tabAdapter.getPresenterAt(position) as FeedCardPage?)?.onEnter()
	}

	override fun onPageScrollStateChanged(state: Int) {}

	override fun onFeedTypeChanged(feedType: FeedType) {
		// Any type other than Recommend, including UNRECOGNIZED, is logged as "new".
		val tabType = if (feedType == FeedType.Recommend) "feed" else "new"
		val params = JSONObject()
		params.put("log_pb", toJsonString(group.logPbMap))
		params.put("tab_type", tabType)
		MissionEventLogger.onEvent("order_tab_click", params)

		// UNRECOGNIZED is logged but not persisted or prefetched.
		if (feedType != FeedType.UNRECOGNIZED) {
			val group = this.group
			// Store the chosen feed type in the group's user settings, replacing an existing entry
			val settings = group.group.userGroupSettingsList
			// -1 when the list is null or has no GroupFeedType entry, so a new entry is appended;
			// otherwise it is replaced in place. For example, choosing All with [X, GroupFeedType
			// Enable] gives [X, GroupFeedType Unable].
			val index =
				settings?.indexOfFirst { it.getUserGroupSettingType() == UserGroupSettingType.GroupFeedType } ?: -1
			this.group = if (index > -1) GroupInfo2(
				group.group.toBuilder().setUserGroupSettings(
					index,
					UserGroupSetting.newBuilder().setUserGroupSettingType(UserGroupSettingType.GroupFeedType)
						.setUserGroupSettingStatus(
							if (feedType == FeedType.Recommend) UserGroupSettingStatus.GroupSettingStatusEnable else UserGroupSettingStatus.GroupSettingStatusUnable
						).build()
				).build()
			) else GroupInfo2(
				group.group.toBuilder().addUserGroupSettings(
					UserGroupSetting.newBuilder().setUserGroupSettingType(UserGroupSettingType.GroupFeedType)
						.setUserGroupSettingStatus(
							if (feedType == FeedType.Recommend) UserGroupSettingStatus.GroupSettingStatusEnable else UserGroupSettingStatus.GroupSettingStatusUnable
						).build()
				).build()
			)
			// The session gets the new group before the prefetch task is queued with that same
			// object.
			UserService.instance.session.updateGroup(this.group, true)
			ThreadPool.executor.submit(PrefetchTask(this.group))
		}
		if (feedType == FeedType.Recommend) container.setCurrentItem(0)
		else if (feedType == FeedType.All) {
			container.setCurrentItem(1)
			(tabAdapter.presenters[1] as FeedCardPage?)?.let { it.recallPresenter.feedContainer.userClick = true }
			(tabAdapter.presenters[1] as FeedCardPage?)?.onPullToRefresh("tab")
		}
	}

	override fun onCreate() {
		// Registered before super.onCreate and unregistered in onDestroy before the page
		// presenters are destroyed.
		MessageBus.getInstance().register(this)
		super.onCreate()
	}

	override fun onEnter() {
		super.onEnter()
		tabAdapter.enterCurrent()
	}

	override fun onExit() {
		tabAdapter.exitCurrent()
		super.onExit()
	}

	override fun onDestroy() {
		MessageBus.getInstance().unregister(this)
		tabAdapter.destroyPresenters()
		super.onDestroy()
	}

	@Subscriber(mode = ThreadMode.UI)
	fun onPublishUploadChange(event: PublishUploadEvent) {
		// Retried uploads do not move the feed to page 1.
		if (event.isUploadStart() && !event.isRetry) {
			container.setCurrentItem(1)
		}
	}
}
