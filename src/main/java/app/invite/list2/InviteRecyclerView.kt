/*
 * Horizontal list of invite icons. It wires InviteListAdapter over the given list and passes
 * listSpacing as start and end item spacing, with none at the top or bottom.
 */
package app.invite.list2

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.community.util.setItemDecorationSpacing
import app.ui.component.button.IconItemData

class InviteRecyclerView(
    context: Context,
    dataList: MutableList<IconItemData>,
) : RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The adapter gets this same mutable list instance, so callers who change it must notify
        // the adapter.
        adapter = InviteListAdapter(dataList = dataList)
        val sp = Dimens.listSpacing
        setItemDecorationSpacing(start = sp, top = 0, end = sp, bottom = 0)
    }
}
