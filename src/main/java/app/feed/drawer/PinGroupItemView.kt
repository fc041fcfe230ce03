package app.feed.drawer

import android.content.Context
import android.view.View
import app.group.list.GroupInfo2

class PinGroupItemView(
    context: Context,
    listener: View.OnClickListener
) : BasePinGroupView(context) {

    /**
     * Built once per presenter; getView returns this same instance every time.
     */
    private val pinItemView = DrawerActionBar(context, listener, false, this, 0x04)

    override fun getView(): View {
        return pinItemView
    }

    /** Shows the group's star state; the bar's more and star buttons act on this group. */
    fun bindGroup(group: GroupInfo2) {
        pinItemView.group = group
    }
}
