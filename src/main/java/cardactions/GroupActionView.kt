/*
 * Presenter that shows a GroupHeaderView as its view and toggles the header's profile from
 * role-screen callbacks. A subtitle change calls setProfileShown(false) and a shown message calls
 * setProfileShown(true), while the name, page-load and retry callbacks do nothing.
 */
package cardactions

import android.content.Context
import android.view.View
import app.community.group.detail.view.RoleScreenCallbacks
import app.group.view.GroupHeaderView
import app.mvp.base.BasePresenter

class GroupActionView(context: Context) : BasePresenter(context), RoleScreenCallbacks {
    val actionView = GroupHeaderView(context)

    override fun getView(): View {
        return actionView
    }

    override fun onNameChanged(trigType: String) {
    }

    override fun onPageLoaded(trigType: String) {
    }

    override fun onRetry() {
    }

    override fun onSubtitleChanged(trigType: String) {
        actionView.setProfileShown(false)
    }

    override fun onMessageShown(trigType: String) {
        actionView.setProfileShown(true)
    }
}
