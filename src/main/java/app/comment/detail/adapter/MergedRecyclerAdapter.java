package app.comment.detail.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;

import java.util.List;

/**
 * RecyclerView comment adapter that shows the rows of a second adapter (the related content set
 * with setBottomAdapter) after its own rows. The second adapter's view types are shifted by
 * WRAPPED_TYPE_OFFSET so they never meet the comment cell types.
 */
public class MergedRecyclerAdapter extends CommentAdapter {
    public static final int WRAPPED_TYPE_OFFSET = 10000;

    public RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;

    public MergedRecyclerAdapter(Activity activity, FragmentActivityRef activityRef, DetailPageType pageType, int sceneType,
                                 List<Object> streamExtraItems, List<Object> extraItems, boolean nightMode) {
        super(activity, activityRef, pageType, sceneType, streamExtraItems, extraItems);
        this.nightMode = nightMode;
    }

    private int wrappedCount() {
        return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + wrappedCount();
    }

    @Override
    public int getItemViewType(int pos) {
        int own = super.getItemCount();
        return pos < own ? super.getItemViewType(pos) : WRAPPED_TYPE_OFFSET + wrappedAdapter.getItemViewType(pos - own);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= WRAPPED_TYPE_OFFSET && wrappedAdapter != null) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - WRAPPED_TYPE_OFFSET);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int own = super.getItemCount();
        if (position < own) {
            super.onBindViewHolder(holder, position);
        } else {
            wrappedAdapter.onBindViewHolder(holder, position - own);
        }
    }
}
