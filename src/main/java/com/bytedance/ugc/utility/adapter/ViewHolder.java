package com.bytedance.ugc.utility.adapter;

import android.view.View;

/**
 * One row of a BaseListAdapter: the row's view, and the view type it was built for. The adapter
 * keeps it on the row's tag and builds a new one when a recycled row has another view type.
 */
public class ViewHolder {
    public final View mItemView;
    public int mViewType;

    public ViewHolder(View itemView) {
        mItemView = itemView;
    }
}
