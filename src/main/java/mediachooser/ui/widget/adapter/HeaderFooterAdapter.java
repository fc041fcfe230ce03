package mediachooser.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a ListAdapter with header views before its rows and footer views after them. Positions run
 * headers, then wrapped rows, then footers.
 */
public class HeaderFooterAdapter extends BaseAdapter {
    public final List<View> footers;
    public final List<View> headers;
    public ListAdapter wrapped;

    public int headerCount() {
        return this.headers.size();
    }

    /**
     * Observers are also registered on the wrapped adapter, so its data changes refresh the list
     * directly.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter != null) {
            listAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public int getCount() {
        if (this.wrapped != null) {
            int size = this.footers.size();
            int headerCount = headerCount();
            // Example: 2 headers, 10 rows and 1 footer give 13.
            return this.wrapped.getCount() + headerCount + size;
        }
        int size2 = this.footers.size();
        int headerCount2 = headerCount();
        return headerCount2 + size2;
    }

    @Override
    public Object getItem(int i) {
        int headerCount = headerCount();
        if (i < headerCount) {
            // Header and footer positions have no data item and return null.
            return null;
        }
        int i2 = i - headerCount;
        ListAdapter listAdapter = this.wrapped;
        return (listAdapter == null || i2 >= listAdapter.getCount()) ? null : this.wrapped.getItem(i2);
    }

    @Override
    public long getItemId(int i) {
        int headerCount = headerCount();
        ListAdapter listAdapter = this.wrapped;
        // Headers, footers and a missing wrapped adapter all report id -1.
        if (listAdapter == null || i < headerCount) {
            return -1;
        }
        int i2 = i - headerCount;
        return i2 < listAdapter.getCount() ? this.wrapped.getItemId(i2) : -1;
    }

    @Override
    public int getItemViewType(int i) {
        int headerCount = headerCount();
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter == null || i < headerCount) {
            // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so header and footer views are never
            // recycled into data rows.
            return -1;
        }
        int i2 = i - headerCount;
        return i2 < listAdapter.getCount() ? this.wrapped.getItemViewType(i2) : -1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int headerCount = headerCount();
        if (i < headerCount) {
            // Header views are returned as they are, and convertView is ignored for them.
            return this.headers.get(i);
        }
        int i2 = i - headerCount;
        int i3 = 0;
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter != null) {
            i3 = listAdapter.getCount();
            if (i2 < i3) {
                return this.wrapped.getView(i2, view, viewGroup);
            }
        }
        // Footer indices start past the wrapped rows. With 2 headers and 10 rows, position 12 is
        // footers.get(0).
        return this.footers.get(i2 - i3);
    }

    @Override
    public int getViewTypeCount() {
        ListAdapter listAdapter = this.wrapped;
        // Only the wrapped adapter's types are counted. Headers and footers use the ignored type.
        return listAdapter != null ? listAdapter.getViewTypeCount() : 1;
    }

    @Override
    public boolean hasStableIds() {
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter != null) {
            return listAdapter.hasStableIds();
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        ListAdapter listAdapter = this.wrapped;
        // Emptiness reflects only the wrapped rows. Headers and footers do not make the adapter
        // non-empty.
        return listAdapter == null || listAdapter.isEmpty();
    }

    public HeaderFooterAdapter(ListAdapter listAdapter) {
        this.wrapped = listAdapter;
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
    }
}
