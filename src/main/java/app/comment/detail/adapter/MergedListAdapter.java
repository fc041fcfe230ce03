package app.comment.detail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;

import java.util.List;

/**
 * ListView comment adapter that shows the rows of a second adapter (the related content set with
 * setBottomAdapter) after its own rows. The second adapter's view types come after this adapter's
 * types; their count is fixed at construction because a ListView reads getViewTypeCount only once.
 */
public class MergedListAdapter extends CommentListAdapter {
    public ListAdapter wrappedAdapter;
    public final int wrappedViewTypeCount;

    public MergedListAdapter(Activity activity, FragmentActivityRef activityRef, DetailPageType pageType, int source,
                             List<Object> extraItems, List<Object> sliceArgs, int wrappedViewTypeCount, boolean nightMode) {
        super(activity, activityRef, pageType, source, extraItems, sliceArgs);
        this.wrappedViewTypeCount = wrappedViewTypeCount;
        this.nightMode = nightMode;
    }

    private int wrappedCount() {
        return wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
    }

    @Override
    public int getCount() {
        return super.getCount() + wrappedCount();
    }

    @Override
    public Object getItem(int position) {
        int own = super.getCount();
        return position < own ? super.getItem(position) : wrappedAdapter.getItem(position - own);
    }

    @Override
    public int getItemViewType(int position) {
        int own = super.getCount();
        if (position < own) {
            return super.getItemViewType(position);
        }
        int type = wrappedAdapter.getItemViewType(position - own);
        return type < 0 ? type : super.getViewTypeCount() + type;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + Math.max(wrappedViewTypeCount, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int own = super.getCount();
        if (position < own) {
            return super.getView(position, convertView, parent);
        }
        return wrappedAdapter.getView(position - own, convertView, parent);
    }
}
