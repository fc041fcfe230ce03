/*
 * Holds an item view and the view type that HolderAdapter recorded for it.
 */
package mediachooser.ui.widget.adapter;

import android.view.View;

public class ViewHolder2 {

    public final View itemView;
    public int viewType;

    public ViewHolder2(View view) {
        this.itemView = view;
    }
}
