/*
 * Handles the business side of starring and unstarring a group, while subclasses supply the UI.
 * When a status change arrives through onGroupStatusChanged, it sends the request through
 * PinGroupUseCase on the lifecycle scope. On success it reports analytics, shows a toast, moves
 * the group within the session's group list and stores the group with its new status. Every branch
 * reads group.isPinned from the group as it was before the change, so true means the group is
 * being unstarred. Subclasses can override showPinToast to replace the message.
 */
package app.feed.drawer

import android.content.Context
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.async.AsyncResult
import app.group.list.GroupInfo2
import app.group.list.GroupOrderComparator
import app.group.list.SameGroupFilter
import app.group.list.UserRelatedGroupManager
import app.mvp.base.BasePresenter
import app.community.util.isPinned
import app.util2.showToast
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.ss.android.messagebus.MessageBus
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus

/**
 * 星标 / 取消星标的公共业务逻辑，UI 由子类提供
 */
abstract class BasePinGroupView(
    context: Context
) : BasePresenter(context), ResetGuideLayout.GroupStatusListener {

    private val analytics = PinGroupAnalytics()
    private val pinner = PinGroupUseCase()

    /**
     * Picks the message from the state before the change: an origin group that is not pinned means
     * it was just starred.
     */
    open fun showPinToast(originGroup: GroupInfo2) {
        if (!originGroup.isPinned) {
            showToast("星标成功，该识区已在列表置顶")
        } else {
            showToast("已取消星标，该识区不再置顶")
        }
    }

    override fun onGroupStatusChanged(currentGroupStatus: GroupStatus, group: GroupInfo2) {
        // The block runs only while the lifecycle is at least CREATED, so the request and the list
        // edits wait whenever the owner is below that state.
        lifecycleScope.launchWhenCreated {
            val result = pinner.updatePinState(currentGroupStatus, group)

            // Any result other than success stops here, leaving analytics, the list and the group
            // status untouched.
            if (result !is AsyncResult.Success) {
                // 网络异常
                showToast("当前网络不佳，请稍后再试")
                return@launchWhenCreated
            }

            if (group.isPinned) {
                analytics.reportUnpin(group)
            } else {
                analytics.reportPin(group)
            }
            showPinToast(group)
            val mUserRelatedController: UserRelatedGroupManager = UserService.instance.session
            if (group.isPinned) {
                var newList = mUserRelatedController.groups
                // 将组从原来排序的位置中清除掉
                newList.removeAll(SameGroupFilter(group))
                // 找到最后一条Pin组，算出其位置
                val lastPinnedGroupIndex = newList.indexOfLast { it.isPinned }
                // With no pinned group left, the search starts at 0; otherwise it starts just
                // after the last pinned one, so pinned groups at indices 0 and 1 give a start of
                // 2.
                val lastPinnedGroupPosition = if (lastPinnedGroupIndex == -1) {
                    0
                } else {
                    lastPinnedGroupIndex + 1
                }

                val position = newList.binarySearch(
                    fromIndex = lastPinnedGroupPosition,
                    comparison = GroupOrderComparator(group)
                )
                // A negative result encodes the insertion point as -(point) - 1, so -4 becomes
                // index 3; a match inserts at the index that was found.
                if (position < 0) {
                    newList.add(-position - 1, group)
                } else {
                    newList.add(position, group)
                }
                // 取消星标后状态改为 NormalGroupStatus
                val updatedGroup =
                    mUserRelatedController.updateGroupStatus(
                        group,
                        GroupStatus.NormalGroupStatus
                    )
                // Emits the list (newList is the manager's own list) and saves it.
                mUserRelatedController.updateGroup(updatedGroup)
                // Only the currently open group gets a GroupUpdateEvent on the MessageBus.
                if (group.id == mUserRelatedController.getCurrentGroupId()) {
                    MessageBus.getInstance().post(GroupUpdateEvent(updatedGroup))
                }
            } else {
                var newList = mUserRelatedController.groups
                newList.removeAll(SameGroupFilter(group))
                // A newly starred group goes to the head of the list, ahead of the groups that are
                // already pinned.
                newList.add(0, group)
                // 星标后状态改为 PinGroupStatus
                val updatedGroup = mUserRelatedController.updateGroupStatus(
                    group,
                    GroupStatus.PinGroupStatus
                )
                mUserRelatedController.updateGroup(updatedGroup)
                if (group.id == mUserRelatedController.getCurrentGroupId()) {
                    MessageBus.getInstance().post(GroupUpdateEvent(updatedGroup))
                }
            }
        }
    }
}
