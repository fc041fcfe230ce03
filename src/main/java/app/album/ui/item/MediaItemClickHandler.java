/*
 * Handles a tap on one bucket row. It finds the row of the previously selected bucket, makes the
 * tapped bucket the adapter's selection and asks the adapter to redraw both rows. It then passes
 * the tapped id, the selected flag captured when the handler was built, and the name to the
 * adapter's listener, if one is set.
 */
package app.album.ui.item;

import android.view.View;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import app.media.type.BucketInfo;

public final class MediaItemClickHandler implements View.OnClickListener {
    public final BucketAdapter adapter;
    public final BucketInfo item;
    public final int position;
    public final boolean selected;

    public MediaItemClickHandler(BucketAdapter adapter, BucketInfo item, int position, boolean selected) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 when no bucket in the list carries the old selected id.
        int selectedBucketIndex = -1;
        int i = 0;
        Iterator<BucketInfo> iterator = this.adapter.buckets.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            if ((iterator.next().getId() == this.adapter.selectedBucketId ? 1 : 0) != 0) {
                selectedBucketIndex = i;
                break;
            }
            ++i;
        }
        // The old row must be found before this assignment, because afterwards the search would
        // match the tapped bucket instead.
        this.adapter.selectedBucketId = this.item.getId();
        this.adapter.notifyItemChanged(selectedBucketIndex);
        this.adapter.notifyItemChanged(this.position);
        Function3<? super Integer, ? super Boolean, ? super String, Unit> bucketSelectListener = this.adapter.bucketSelectListener;
        if (bucketSelectListener != null) {
            Unit unit = bucketSelectListener.invoke(this.item.getId(), this.selected, this.item.getName());
        }
    }
}
