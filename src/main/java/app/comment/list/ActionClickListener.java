/*
 * Click handler for one row of the action list: it runs the row item's own click listener, then
 * closes the list through the adapter's dismiss callback when one is set.
 */
package app.comment.list;

import android.view.View;

import app.common.json.ThrottledClickListener;
import comment.core.config.ActionItem;

public class ActionClickListener extends ThrottledClickListener {
    public final ActionItem item;
    public final ActionItemAdapter adapter;

    public ActionClickListener(ActionItemAdapter adapter, ActionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onThrottledClick(View v) {
        item.clickListener.onClick(v);

        if (adapter.dismissCallback != null) {
            adapter.dismissCallback.dismiss();
        }

    }
}
