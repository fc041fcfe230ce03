/*
 * Removes the clicked row of the demo list from both of the adapter's collections and tells the
 * RecyclerView that the row is gone.
 */
package app.demo.click;

import android.view.View;

import com.android.community.supreme.business.ui.other.demo.ui.TestRVActivity;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final TestRVActivity.ItemAdapter adapterItems;

    public final TestRVActivity.ItemViewHolder holder;
    public RemoveItemClickListener(TestRVActivity.ItemAdapter adapterItems, int index, TestRVActivity.ItemViewHolder holder) {
        this.adapterItems = adapterItems;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        TestRVActivity.ItemAdapter adapter = adapterItems;
        // The position is read when the click happens because earlier removals shift the rows.
        int position = holder.getAbsoluteAdapterPosition();
        // A negative position means the holder is not bound to a row, so the click is ignored.
        if (position >= 0) {
            // The item is looked up first, because once it is removed from the list this position
            // points at the next item.
            adapter.getUniqueItems().remove(adapter.getItems().get(position));
            adapter.getItems().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
