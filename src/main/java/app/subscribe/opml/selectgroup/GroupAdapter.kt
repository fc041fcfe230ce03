/*
 * Binds the user's groups to rows of ImportOpmlSelectGroupItemView, one row per list entry, each
 * showing the group's cover and name. A row click hands that row's GroupInfo2 to the callback its
 * owner sets.
 */
package app.subscribe.opml.selectgroup

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.group.list.GroupInfo2
import app.ui.component.PlaceHolderViewHolder

class GroupAdapter internal constructor(@JvmField val groupList: List<GroupInfo2>) : RecyclerView.Adapter<PlaceHolderViewHolder>() {

    /**
     * Must be assigned before any row is clicked; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: (GroupInfo2) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolderViewHolder {
        val groupItemView = ImportOpmlSelectGroupItemView(parent.context)
        groupItemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.getGroupItemHeight())
        return PlaceHolderViewHolder(groupItemView)
    }

    override fun onBindViewHolder(holder: PlaceHolderViewHolder, position: Int) {
        val groupItemView = holder.itemView as ImportOpmlSelectGroupItemView
        val groupInfo = groupList[position]
        groupItemView.groupCover.setImageURI(groupInfo.avatar.url)
        groupItemView.groupName.text = groupInfo.name
        // Each bind captures this position's group, so a recycled view gets a new listener for its
        // new item.
        groupItemView.setOnClickListener { _: View? -> itemClickListener.invoke(groupInfo) }
    }

    override fun getItemCount(): Int {
        return groupList.size
    }
}
