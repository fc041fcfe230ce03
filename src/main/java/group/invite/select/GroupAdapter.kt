/*
 * Shows the group picker list in a RecyclerView, turning each ViewType entry into either a header
 * TextView or a GroupItemView row. The entry's type picks the holder: 2 builds a group row, 1
 * builds a header reading my_add_group with extra top margin, and any other value builds a header
 * reading my_create_group. Header text is fixed when the holder is created, so only group rows are
 * bound. Binding shows the avatar and name and sends a click to the GroupSelectListener with that
 * row's group.
 */
package group.invite.select

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.bindImage
import app.image.request.ImageRequest2
import com.lorrarex.android.community.supreme.R
import group.invite.select.GroupSwitchView.GroupSelectListener

class GroupAdapter(
    val dataList: List<ViewType>,
    val callback: GroupSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class GroupViewHolder(itemView: GroupItemView) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int) = dataList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val context = parent.context
            GroupViewHolder(
                GroupItemView(context).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        .apply {
                            bottomMargin = Dimens.itemSpacing
                        }
                }
            )
        } else {
            parent.context.run {
                CreateHolder(
                    TextView(this).apply {
                        textSize = 14f
                        setTextColor(resources.getColor(R.color.gray_3))
                        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                            .apply {
                                bottomMargin = Dimens.smallSpacing
                                if (viewType == 1) topMargin = Dimens.largeSpacing
                            }
                    }, viewType
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is GroupViewHolder) return
        // This cast holds only while every entry with type 2 is a GroupItem, since a
        // GroupViewHolder is created only for type 2.
        val group = (dataList[position] as GroupItem).mixGroup
        val itemView = holder.itemView as GroupItemView
        itemView.groupAvatar.bindImage(ImageRequest2(group.avatar.url, null))
        itemView.groupName.text = group.name
        // The listener is set again on every bind, so a recycled row reports the group it now
        // shows and not the one it showed before.
        itemView.setOnClickListener { callback.onGroupSelected(group.group) }
    }

    inner class CreateHolder(view: TextView, type: Int) : RecyclerView.ViewHolder(view) {
        init {
            val text = if (type == 1) R.string.my_add_group else
                R.string.my_create_group
            view.text = view.context.getText(text)
        }
    }
}
