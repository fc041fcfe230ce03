/*
 * Click handler that ignores the clicked view and opens the user profile route from the
 * presenter's context.
 */
package app.group.logging

import android.view.View
import router.NavigationHelper

class ProfileClickAction(@JvmField val presenter : MainDrawerPresenter) : (View) -> Unit {
    override fun invoke(view: View) {
        NavigationHelper.createRequest(presenter.context,
                "user/user_profile",
                "").open(null)
    }
}
