/*
 * A base adapter that stores a ViewHolder2 as a tag on each item view and reuses it when the view
 * is recycled. Subclasses build holders in createHolder and fill them in bindView. getView picks
 * or builds the holder and always binds it before returning its view.
 */
package mediachooser.ui.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bytedance.mediachooser.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HolderAdapter<T> extends BaseAdapter {
    public ArrayList<T> items;
    public static final int viewHolderTagKey = R.id.tag_view_holder;

    public abstract void bindView(int position, ViewHolder2 holder);

    public abstract ViewHolder2 createHolder(int position, ViewGroup parent);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> list) {
        // The list is copied, so later changes to the caller's list are not seen until setItems
        // runs again.
        this.items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        ArrayList<T> arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * This needs setItems to have run first: getCount returns 0 before then, but this access would
     * fail on the null list.
     */
    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag(viewHolderTagKey);
            int itemViewType = getItemViewType(position);
            // A recycled view whose holder was made for another view type is not reused. A new
            // holder and view are created, and convertView is dropped.
            if (holder.viewType != itemViewType) {
                holder = createHolder(position, parent);
                holder.viewType = itemViewType;
                holder.itemView.setTag(viewHolderTagKey, holder);
            }
        } else {
            holder = createHolder(position, parent);
            holder.viewType = getItemViewType(position);
            holder.itemView.setTag(viewHolderTagKey, holder);
        }
        bindView(position, holder);
        return holder.itemView;
    }
}
