/*
 * Wraps a GroupHeaderView as this presenter's view and reacts to role screen callbacks by
 * switching the header's profile state: a subtitle change hides it and a shown message shows it.
 */
package app.group.view

import android.content.Context
import android.view.View
import app.community.group.detail.view.RoleScreenCallbacks
import app.group.list.MixGroup
import app.mvp.base.BasePresenter

class GroupHeaderHolder(context: Context) : BasePresenter(context),
        RoleScreenCallbacks {

    private val header: GroupHeaderView = GroupHeaderView(context)

    override fun getView(): View {
        return header
    }

    fun bindGroup(group: MixGroup) {
        // No mission observer is passed, so the header binds without one.
        header.bindGroup(group, null)
    }

    override fun onNameChanged(trigType: String) {
    }

    override fun onSubtitleChanged(trigType: String) {
        header.setProfileShown(false)
    }

    override fun onPageLoaded(trigType: String) {
    }

    override fun onRetry() {
    }

    override fun onMessageShown(trigType: String) {
        header.setProfileShown(true)
    }
}
