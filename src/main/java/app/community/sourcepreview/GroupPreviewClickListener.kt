/*
 * Opens the source list page for the card's groupId on tap, and does nothing while the card has no
 * group.
 */
package app.community.sourcepreview

import android.view.View
import router.NavigationHelper

class GroupPreviewClickListener(private val view: BotSourceGroupView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.group != null) {
            val req = NavigationHelper.createRequest(view.context, "source/preview_source_list", "")
            val id = view.groupId
            // The page reads the group through the "groupid" extra.
            req.extras.putLong("groupid", id)
            req.open(null)
        }
    }
}
