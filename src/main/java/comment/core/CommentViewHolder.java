/*
 * Holds the slice presenter and root view of one comment row, plus the impression manager and
 * group that report the row's impressions. The constructor tags the root view with the holder.
 * CommentListAdapter uses that tag to reuse holders from recycled views, and refreshCell and
 * onMovedToScrapHeap use it to find them again. The adapter rewrites cellId on each bind.
 */
package comment.core;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.ugc.comment.R;

import app.slice.core.SliceGroup;
import app.common.json.SimpleCallback;

public class CommentViewHolder extends RecyclerView.ViewHolder implements SimpleCallback, View.OnLongClickListener {
    public SliceGroup presenter;

    public ImpressionManager impressionManager;

    public ImpressionGroup impressionGroup;

    public long cellId;

    public CommentViewHolder(SliceGroup presenter, ViewGroup itemView, long cellId, int cellType, ImpressionManager impressionManager, ImpressionGroup impressionGroup) {
        super(itemView);
        this.presenter = presenter;
        this.impressionManager = impressionManager;
        this.impressionGroup = impressionGroup;
        this.cellId = cellId;
        // This tag is what lets the adapter recover the holder from convertView.
        itemView.setTag(this);
    }

    /**
     * 绑定展示
     */
    public void bindImpressionItem(final ImpressionItem item) {
        // Binding needs a root view that implements ImpressionView and a non-null manager and
        // group. Otherwise a warning is logged and the row is not tracked.
        if (impressionManager != null && impressionGroup != null && itemView instanceof ImpressionView) {
            impressionManager.bindImpression(impressionGroup, item, (ImpressionView) itemView);
        } else {
            Log.w("Impression Error", "Impression Error In CommentViewHolder");
        }
    }

    /**
     * 设置条目背景色
     */
    public void setHighlightBackground() {
        if (itemView != null) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.ssxinmian4));
        }
    }

    /**
     * The adapter calls this when the row moves to the scrap heap; it does nothing here.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
