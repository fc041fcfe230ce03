/*
 * Opens the create-group screen from this view's context when clicked, passing a fixed source tag
 * and code.
 */
package app.community.subscribebot.ui

import android.view.View
import router.NavigationHelper

internal class CreateGroupClickListener(private val view: SubscribeToBotView): View.OnClickListener {

    override fun onClick(v: View?) {
        val context = view.context
        NavigationHelper.openCreateGroup(context, "from_source_profile", 302)
    }

}
