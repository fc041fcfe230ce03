/*
 * Base adapter for list widgets that keeps its own ArrayList copy of the items and recycles rows
 * through holder objects cached in a view tag. getView reuses the holder stored on a recycled view
 * only when its recorded view type matches getItemViewType for the position; otherwise it asks the
 * subclass to build a new one. Either way it then calls onBindViewHolder, so subclasses only
 * supply creation and binding. setList and clear refresh the widget through notifyDataSetChanged.
 */
package com.bytedance.ugc.utility.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bytedance.ugc.utility.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public ArrayList<T> mList;
    /**
     * 放置在tag上，用来缓存holder
     */
    private static final int TAG_VIEW_HOLDER = R.id.tag_view_holder;

    public static ViewHolder getViewHolder(View view) {
        return (ViewHolder) view.getTag(TAG_VIEW_HOLDER);
    }

    private static void setViewHolderTag(View view, ViewHolder viewHolder) {
        view.setTag(TAG_VIEW_HOLDER, viewHolder);
    }

    public void setList(List<T> list) {
        // Copies the caller's list, so later changes to that list do not reach the adapter until
        // setList is called again.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first setList the count is 0, so the widget never asks for items.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null != convertView) {
            viewHolder = getViewHolder(convertView);
            int viewType = getItemViewType(position);
            // A holder built for one view type is not reused for another: a type 0 row recycled at
            // a type 1 position gets a fresh holder.
            if (viewHolder.mViewType != viewType) {
                viewHolder = onCreateViewHolder(position, parent);
                viewHolder.mViewType = viewType;
                setViewHolderTag(viewHolder.mItemView, viewHolder);
            }
        } else {
            viewHolder = onCreateViewHolder(position, parent);
            viewHolder.mViewType = getItemViewType(position);
            setViewHolderTag(viewHolder.mItemView, viewHolder);
        }
        onBindViewHolder(position, viewHolder);
        return viewHolder.mItemView;
    }


    public abstract ViewHolder onCreateViewHolder(int position, ViewGroup parent);

    public abstract void onBindViewHolder(int position, ViewHolder viewHolder);

    public ArrayList<T> getList() {
        return mList;
    }

    public void clear() {
        if (mList != null) {
            // Empties the list in place, so a reference obtained from getList is emptied too.
            mList.clear();
        }
        notifyDataSetChanged();
    }
}
