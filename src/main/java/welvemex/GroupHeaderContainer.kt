/*
 * Pin-group view that supplies a GroupHeaderLayout as its view and passes itself as that header's
 * status listener. After showing the inherited pin toast, it marks the group's cached pinner as
 * pinned.
 */
package welvemex

import android.content.Context
import android.view.View
import app.feed.drawer.BasePinGroupView
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache

class GroupHeaderContainer(context: Context) : BasePinGroupView(context) {
    val groupHeader = GroupHeaderLayout(context, this)

    override fun showPinToast(originGroup: GroupInfo2) {
        super.showPinToast(originGroup)
        GroupManagerCache.getManager(originGroup.id).pinner.pinned = true
    }

    override fun getView(): View = groupHeader
}
