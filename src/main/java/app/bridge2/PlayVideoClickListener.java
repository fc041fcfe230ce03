/*
 * Opens VideoDisplayActivity for one media row, passing that row's stored URI string as the
 * "video_uri" extra.
 */
package app.bridge2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.fastconfig.MediaUploadingActivity;
import com.ss.android.fastconfig.VideoDisplayActivity;

public class PlayVideoClickListener implements View.OnClickListener {

    public final MediaUploadingActivity.MediaAdapter.MediaViewHolder holder;

    public PlayVideoClickListener(MediaUploadingActivity.MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows rows that have moved. A placeholder
        // row stored as "" fails the empty check, and so does a position missing from the map
        // (null), such as -1 for a detached row; in both cases the click does nothing.
        String uriStr = holder.adapter.activity.mediaUris.get(holder.getAdapterPosition());
        if (!TextUtils.isEmpty(uriStr)) {
            Intent intent = new Intent(holder.adapter.activity, VideoDisplayActivity.class);
            intent.putExtra("video_uri", uriStr);
            holder.adapter.activity.startActivity(intent);
        }
    }
}
