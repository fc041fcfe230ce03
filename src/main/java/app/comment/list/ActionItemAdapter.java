/*
 * RecyclerView adapter for a list of ActionItem rows: each row shows the item's text, and a click
 * runs the item's listener and then the optional dismissCallback through ActionClickListener.
 */
package app.comment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ugc.comment.R;
import com.ss.android.article.base.ui.NightModeTextView;

import comment.core.config.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ActionItemAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter never notifies itself, so
     * callers that change this list must notify it.
     */
    public List<ActionItem> items = new ArrayList<>();

    public DismissCallback dismissCallback;

    public interface DismissCallback {
        void dismiss();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ActionItemViewHolder.
        ActionItemViewHolder ve= (ActionItemViewHolder) holder;
        ActionItem item = items.get(position);
        // A null entry binds nothing, so the recycled holder keeps the text and click listener
        // from its previous row.
        if (item != null) {
            ve.title.setText(item.text);

            // A new listener on each bind ties the click to the item now at this position.
            ve.root.setOnClickListener(new ActionClickListener(this,item));
        }
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_action_item,parent,false);
        return new ActionItemViewHolder(view);
    }


    public static class ActionItemViewHolder extends RecyclerView.ViewHolder{

        public View root;
        public NightModeTextView title;

        public ActionItemViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.item);
            title = view.findViewById(R.id.text);


        }
    }
}
