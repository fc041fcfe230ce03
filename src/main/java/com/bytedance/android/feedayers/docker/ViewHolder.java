package com.bytedance.android.feedayers.docker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A feed row: its view, the docker view type that made it, and the item bound to it.
 */
public class ViewHolder<T extends IDockerItem> extends RecyclerView.ViewHolder {
    public final int viewType;
    public T data;

    public ViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
