/*
 * Checks every media row and then starts one UploadTask per row. A row passes when its URI is
 * non-empty and its description is non-empty. The description comes from the visible holder, or
 * else from the descriptions map, where an off-screen row must also not hold "empty". The first
 * row that fails shows a toast and stops everything. Before uploading, it hides the add view,
 * shows progress, and resets uploadCount and uploadResults for the new run. If copying or starting
 * any row throws, the layout is restored and no further tasks start. Otherwise uploading is set to
 * true and the saved draft is cleared.
 */
package app.bridge2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ss.android.fastconfig.MediaUploadingActivity;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class UploadClickListener implements View.OnClickListener {
    public final MediaUploadingActivity activity;
    public UploadClickListener(MediaUploadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // An empty list does nothing and shows no toast.
        if (activity.mediaUris.size() == 0)
            return;
        boolean isComplete = true;
        for (int i = 0; i < activity.mediaUris.size(); i++) {
            // findViewHolderForAdapterPosition returns null for rows not laid out. Those rows are
            // checked by their saved entry in descriptions, where "empty" marks none.
            MediaUploadingActivity.MediaAdapter.MediaViewHolder holder =
                    (MediaUploadingActivity.MediaAdapter.MediaViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
            String description = holder != null ? holder.getDescription() : activity.descriptions.get(i);
            // A visible holder with text "cat" passes. An off-screen row still holding the "empty"
            // placeholder fails. A visible holder whose text is literally "empty" passes.
            if (TextUtils.isEmpty(description) || (holder == null && "empty".equals(description))) {
                isComplete = false;
                break;
            }
            // 检查 URI 是否为空
            String uriStr = activity.mediaUris.get(i);
            if (TextUtils.isEmpty(uriStr)) {
                isComplete = false;
                break;
            }
        }
        if (!isComplete) {
            Toast.makeText(activity, "必需信息缺失，请补充后上传", Toast.LENGTH_SHORT).show();
            return;
        }

        // 开始上传
        if (activity.addMediaView != null)
            activity.addMediaView.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        // uploading stays false while tasks are being created and becomes true only after every
        // task has been queued.
        activity.uploading = false;
        // Set to the row count: with 3 rows, 3 task results are expected.
        activity.uploadCount = activity.mediaUris.size();
        // A fresh map for each run, so results from an earlier upload cannot mix in.
        activity.uploadResults = new ConcurrentHashMap<>();

        // 遍历上传
        try {
            for (int i = 0; i < activity.mediaUris.size(); i++) {
                MediaUploadingActivity.MediaAdapter.MediaViewHolder holder =
                        (MediaUploadingActivity.MediaAdapter.MediaViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
                // Rows that are not on screen upload their saved description, which the check
                // above found set.
                String description = activity.descriptions.get(i);
                if (holder != null)
                    description = holder.getDescription();

                Uri videoUri = Uri.parse(activity.mediaUris.get(i));
                // The copy runs on the click thread before the task starts. Any exception here, or
                // from parsing the URI or starting the task, goes to the catch below, and tasks
                // already started keep running.
                File copiedFile = activity.copyVideoToCache(videoUri);
                activity.new UploadTask(i, copiedFile, description).execute();
            }
        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            if (activity.addMediaView != null)
                activity.addMediaView.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "上传失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The draft is cleared only after every task was queued, so a failure in the loop above
        // keeps the saved draft.
        activity.uploading = true;
        // 清除本地保存
        activity.prefs.edit()
                .clear()
                .apply();
    }
}
