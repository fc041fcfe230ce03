/*
 * Drives the common-category group discovery feed. It builds the card adapter and its reporter,
 * joins groups when a card's join callback fires, and keeps cards in sync with group updates from
 * the message bus. A join click is reported first, and then the join runs in the lifecycle scope.
 * A failure posts a failure message, and every outcome is reported with an error code.
 * GroupUpdateEvent instances arrive on the UI thread between onCreate and onDestroy and replace
 * the matching card's group in place.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.group.list.GroupInfo2
import app.feed.host.ActivityParams
import app.feed.host.GroupActionParams
import account.login.UserManagerImpl
import app.cache.image.MainThreadPoster
import app.lib.tools.text.submitCallback
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupCommonFeedAdapter
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupFeedAdapter
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean
import com.android.community.supreme.business.ui.group.discover.feed.report.DiscoverGroupCommonFeedReporter
import com.android.community.supreme.business.ui.group.discover.feed.widget.GroupCardView
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.SourceOuterClass
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import app.async.AsyncResult

class DiscoverGroupCommonFeedPresenter(context: Context, category: SourceOuterClass.Category) :
    DiscoverGroupFeedPresenter(context, category) {
    /**
     * Both fields are set only inside createAdapter. The report methods below need createAdapter
     * to have run first, or they throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DiscoverGroupCommonFeedAdapter
    private lateinit var reporter: DiscoverGroupCommonFeedReporter
    private fun createReporter(): DiscoverGroupCommonFeedReporter {
        reporter = DiscoverGroupCommonFeedReporter()
        return reporter
    }

    override fun createAdapter(): DiscoverGroupFeedAdapter {
        // The adapter gets doJoinGroup as its join callback and shares the reporter and feedModel
        // with this presenter.
        adapter =
            DiscoverGroupCommonFeedAdapter(this::doJoinGroup, createReporter(), category, feedModel)
        return adapter
    }

    private fun doJoinGroup(position: Int, data: GroupCardBean) {
        reportGroupFollowClick(position, data)
        // launchWhenCreated suspends the work while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            val result = UserManagerImpl.relatedGroupManager.joinGroup(data.group.group)
            if (result is AsyncResult.Error) {
                val text = "加入失败，请稍后再试"
                if (text.isBlank()) {
                    throw RuntimeException("toast text must not be blank")
                }
                text.submitCallback(MainThreadPoster)
            }
            // This runs for success and failure alike, after any failure message has been posted.
            reportGroupFollowResult(data, result)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registration here and removal in onDestroy set the window in which observeJoinGroup
        // receives events.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observeJoinGroup(event: GroupUpdateEvent) {
        updateGroupState(event.group)
    }

    private fun updateGroupState(newGroup: GroupInfo2) {
        // Only the first card with the same group id is updated. For example, a match at index 3
        // replaces that bean's group and redraws item 3, while no match (-1) changes nothing. The
        // feedModel index is used directly as the feedAdapter position.
        val index = feedModel.getList().indexOfFirst {
            it is GroupCardBean && it.group.id == newGroup.id
        }
        if (index != -1) {
            (feedModel.getData(index) as GroupCardBean).group = newGroup
            feedAdapter.notifyItemChanged(index)
        }
    }

    /**
     * 群卡片点击关注按钮上报
     */
    private fun reportGroupFollowClick(position: Int, data: GroupCardBean) {
        reporter.reportJoinGroupClick(
            ActivityParams(
                activity = activity,
                rank = position,
                group = data.group
            )
        )
    }

    /**
     * 加群结果（加入成功 失败的上报）
     */
    private fun reportGroupFollowResult(data: GroupCardBean, ret: AsyncResult<GroupInfo2>) {
        // Success maps to 0 and an error to its result code. This value is sent as groupType.
        val errorCode = when (ret) {
            is AsyncResult.Success -> 0
            is AsyncResult.Error -> ret.result.code
        }
        reporter.reportJoinGroupResult(
            GroupActionParams(
                activity = activity,
                groupType = errorCode,
                resultStep = "UserManagerImpl.relatedGroupMgr().joinGroup",
                group = data.group
            )
        )
    }

    /**
     * 卡片埋点
     */
    override fun reportItemShow(position: Int, visibleHeight: Int, view: View) {
        if (position < feedAdapter.itemCount && view is GroupCardView) {
            // Unwrap plain context wrappers to reach the hosting activity
            var activityContext: Context = context
            // Only one wrapper layer is removed. Theme wrappers, which include activities, are
            // kept as they are.
            if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
                activityContext = activityContext.baseContext
            }
            // Throws NullPointerException if the context is still not an Activity.
            val activity = (activityContext as? Activity)!!
            // Items that are not cards fall back to a default group instance, so the show event is
            // still sent.
            val group = (feedAdapter.getItem(position) as? GroupCardBean)?.group
                ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
            reporter.reportGroupShow(
                params = ActivityParams(
                    activity = activity,
                    rank = position,
                    category = category.name,
                    group = group
                )
            )
        }
    }

}
