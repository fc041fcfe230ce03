/*
 * Click handler for one row of the group picker; it reaches the adapter's listener through the
 * view holder and reports the row's group as selected.
 */
package group.invite.select;

import android.view.View;

import app.group.list.GroupInfo2;

public final class ItemClickListener implements View.OnClickListener {
    public final GroupSelectAdapter.GroupViewHolder holder;
    public final GroupInfo2 info;

    public ItemClickListener(GroupSelectAdapter.GroupViewHolder holder, GroupInfo2 info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        this.holder.adapter.listener.onGroupSelected(this.info.getGroup());
    }
}
