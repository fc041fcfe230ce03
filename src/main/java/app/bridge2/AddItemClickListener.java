/*
 * Adds a blank row to the media list when the add button is clicked. After prepareNewItem runs, it
 * puts an empty URI and an "empty" description into the two maps and then redraws the whole list.
 */
package app.bridge2;

import android.view.View;

import com.ss.android.fastconfig.MediaUploadingActivity;

public class AddItemClickListener implements View.OnClickListener {

    public final MediaUploadingActivity.MediaAdapter.MediaViewHolder holder;
    public AddItemClickListener(MediaUploadingActivity.MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each new key is the map's current size(), so keys must stay numbered 0..n-1. With keys 0
        // and 2, size() is 2, so the put would overwrite row 2.
        MediaUploadingActivity activity = holder.adapter.activity;
        activity.prepareNewItem();
        // 创建占位项（空 URI）
        activity.mediaUris.put(activity.mediaUris.size(), "");
        // 添加对应描述项
        activity.descriptions.put(activity.descriptions.size(), "empty");
        // 通知适配器新增项
        activity.mediaAdapter.notifyDataSetChanged();
    }
}
