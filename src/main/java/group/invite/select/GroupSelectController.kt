/*
 * Builds the group picker screen and handles the user's pick. The first getView call creates the
 * switch view, which reads the lazy adapter, which reads the session's groups once. Groups where
 * the current user is Leader come first, then all others, and each run is preceded by a header
 * entry only when it is non-empty. For example, one led group and two joined groups give five
 * entries: header, led group, header, joined group, joined group.
 */
package group.invite.select

import android.app.Activity
import android.content.Intent
import android.view.View
import account.login.UserService
import app.cache.image.MainThreadPoster
import app.mvp.base.BasePresenter
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R
import group.invite.select.GroupSwitchView.GroupSelectListener

/**
 * 选择群
 */
class GroupSelectController(activity: Activity) : BasePresenter(activity), GroupSelectListener {

    private val switchView: View by lazy(LazyThreadSafetyMode.NONE) {
        GroupSwitchView(activity, adapter)
    }

    override fun getView(): View = switchView

    private val adapter: GroupAdapter by lazy {
        val items = ArrayList<ViewType>()
        val groups = UserService.instance.session.groups

        val leaderGroupItems = groups.filter {
            it.relationWithCurUser == Common.RoleType.Leader
        }.map {
            GroupItem(it)
        }
        // 普通成员
        val memberGroupItems = groups.filter {
            it.relationWithCurUser != Common.RoleType.Leader
        }.map {
            GroupItem(it)
        }

        if (leaderGroupItems.isNotEmpty()) {
            items.add(ViewTypeZero())
        }
        items.addAll(leaderGroupItems)
        if (memberGroupItems.isNotEmpty()) {
            items.add(ViewTypeOne())
        }
        items.addAll(memberGroupItems)

        GroupAdapter(items, this)
    }

    override fun onGroupSelected(group: GroupOuterClass.Group) {
        // Below 60, only a toast is shown and the screen stays open; at 60 or above, the group
        // goes back to the caller under result code 1011 and the activity finishes.
        if (group.visibilityLevel < 60) {
            val text = context.getString(R.string.group_invalid)
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            StringLogUtils.showToast(text, MainThreadPoster)
        } else {
            activity.setResult(1011, Intent().putExtra("group", group))
            activity.finish()
        }
    }
}
