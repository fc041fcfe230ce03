/*
 * Lets a row pick or re-pick its video. On API 22 through 28 it first requires write-storage
 * permission. If that is missing, it requests read and write permission, saves the row in
 * pendingPosition and stops. Otherwise it calls pickVideo with the row's position.
 */
package app.bridge2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ss.android.fastconfig.MediaUploadingActivity;

public class RetryItemClickListener implements View.OnClickListener {
    public final MediaUploadingActivity.MediaAdapter.MediaViewHolder holder;

    public RetryItemClickListener(MediaUploadingActivity.MediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 检查API版本，在API 29以下需要存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Only the write permission is checked here, although both read and write are
            // requested below.
            if (ContextCompat.checkSelfPermission(holder.adapter.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in the activity's permission callback under request code 101.
                // pendingPosition is static, so a second tap before that answer replaces the saved
                // row.
                ActivityCompat.requestPermissions(holder.adapter.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                // 保存当前位置
                MediaUploadingActivity.pendingPosition = holder.getAdapterPosition();
                return;
            }
        }
        holder.adapter.activity.pickVideo(holder.getAdapterPosition());
    }
}
