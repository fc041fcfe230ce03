/*
 * Click handler for one row of the group list. It looks up the group at the stored position and
 * passes it to the adapter's item listener.
 */
package app.subscribe.opml.selectgroup;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener implements View.OnClickListener {
    public final GroupAdapter adapter;
    public final int position;

    public ItemClickListener(GroupAdapter groupAdapter, int position) {
        this.adapter = groupAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read at click time and may be null, in which case the click does
        // nothing.
        Function1 listener = this.adapter.itemClickListener;
        if (listener != null) {
            listener.invoke(this.adapter.groupList.get(this.position));
        }
    }
}
