/*
 * Wraps a ListAdapter so that header views come first, the wrapped rows next and footer views
 * last, in one list. Each method turns a list position into a header index, a row index in the
 * wrapped adapter, or a footer index. Headers and footers get neutral values: a null item, id -1
 * and type -1. Data set observers are registered on both the wrapper and the wrapped adapter.
 */
package mediachooser.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends BaseAdapter {
    /**
     * Headers and footers start empty and are filled through these lists directly, and their views
     * are returned exactly as stored.
     */
    public final List<View> footers;
    public final List<View> headers;
    public ListAdapter wrapped;

    public int headerCount() {
        return this.headers.size();
    }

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

    /**
     * With 2 headers, 5 rows and 1 footer the count is 8. Without a wrapped adapter, only headers
     * and footers count.
     */
    @Override
    public int getCount() {
        if (this.wrapped != null) {
            int footerCount = this.footers.size();
            int headerCount = headerCount();
            return this.wrapped.getCount() + headerCount + footerCount;
        }
        int footerCount = this.footers.size();
        int headerCount = headerCount();
        return headerCount + footerCount;
    }

    @Override
    public Object getItem(int position) {
        int headerCount = headerCount();
        if (position < headerCount) {
            return null;
        }
        int rowPosition = position - headerCount;
        ListAdapter listAdapter = this.wrapped;
        return (listAdapter == null || rowPosition >= listAdapter.getCount()) ? null : this.wrapped.getItem(rowPosition);
    }

    @Override
    public long getItemId(int position) {
        int headerCount = headerCount();
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter == null || position < headerCount) {
            return -1;
        }
        int rowPosition = position - headerCount;
        return rowPosition < listAdapter.getCount() ? this.wrapped.getItemId(rowPosition) : -1;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = headerCount();
        ListAdapter listAdapter = this.wrapped;
        // -1 equals Adapter.IGNORE_ITEM_VIEW_TYPE, so the list does not recycle header or footer
        // views as convertView.
        if (listAdapter == null || position < headerCount) {
            return -1;
        }
        int rowPosition = position - headerCount;
        return rowPosition < listAdapter.getCount() ? this.wrapped.getItemViewType(rowPosition) : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCount = headerCount();
        if (position < headerCount) {
            return this.headers.get(position);
        }
        int rowPosition = position - headerCount;
        int rowCount = 0;
        ListAdapter listAdapter = this.wrapped;
        if (listAdapter != null) {
            rowCount = listAdapter.getCount();
            if (rowPosition < rowCount) {
                return this.wrapped.getView(rowPosition, convertView, parent);
            }
        }
        // Positions past the rows map to footers: in the example above, position 7 gives
        // rowPosition 5, and 5 minus rowCount 5 selects footer 0.
        return this.footers.get(rowPosition - rowCount);
    }

    @Override
    public int getViewTypeCount() {
        ListAdapter listAdapter = this.wrapped;
        // Header and footer types are not counted here, because they report the ignored type -1.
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
        // Headers and footers are ignored here, so the adapter reports empty whenever the wrapped
        // adapter has no rows.
        ListAdapter listAdapter = this.wrapped;
        return listAdapter == null || listAdapter.isEmpty();
    }

    public HeaderFooterAdapter(ListAdapter listAdapter) {
        this.wrapped = listAdapter;
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
    }
}
