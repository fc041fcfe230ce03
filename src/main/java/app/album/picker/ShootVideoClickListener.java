/*
 * Starts recording a new video from the chooser. A click must pass the selection limit check, then
 * reports a shoot event and requests camera and storage permissions. Once they are granted, the
 * callback may clear the selection and may reset the media mode and reload the albums. It then
 * creates a MediaStore video row and opens the capture screen with that row's URI.
 */
package app.album.picker;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import com.bytedance.mediachooser.MediaChooserManager;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.lib.MobClickCombiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ShootVideoClickListener implements View.OnClickListener {
    public final MediaChooserFragment fragment;

    public ShootVideoClickListener(MediaChooserFragment mediaChooserFragment) {
        this.fragment = mediaChooserFragment;
    }

    @Override
    public void onClick(View view) {
        // In multi-select mode checkSelectLimit(true) must pass first, and single-select skips the
        // check.
        if (!this.fragment.chooserConfig.isMultiSelect() || this.fragment.checkSelectLimit(true)) {
            this.fragment.logShoot();
            MobClickCombiner.onEvent(this.fragment.getActivity(), this.fragment.eventName, "shoot", 0, 0, this.fragment.extJson);
            PermissionsManager instance = PermissionsManager.getInstance();
            // This is read before the request, so the granted callback can tell whether
            // write-storage access was missing at the moment of the click.
            final boolean hasStoragePermission = instance.hasPermission(this.fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
            // There is one flag for each requested permission, matching the three permission names
            // passed alongside.
            boolean[] permissionFlags = new boolean[3];
            Arrays.fill(permissionFlags, true);
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this.fragment.getActivity(), new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionsResultAction() {
                @Override
                public void onDenied(String permission) {
                }

                @Override
                public void onGranted() {
                    int mediaMode;
                    // In single-select mode the previous selection is cleared and synced to an
                    // empty list, and the selection UI and grid are redrawn before capture starts.
                    if (!ShootVideoClickListener.this.fragment.chooserConfig.isMultiSelect()) {
                        ShootVideoClickListener.this.fragment.mediaInfoManager.clear();
                        ShootVideoClickListener.this.fragment.syncSelectionWithList(new ArrayList<>());
                        ShootVideoClickListener.this.fragment.refreshSelectionUi(false);
                        ShootVideoClickListener.this.fragment.albumAdapter.notifyDataSetChanged();
                    }
                    // Only when write-storage access was absent before this click are the media
                    // mode reset and the album list reloaded.
                    if (!hasStoragePermission) {
                        // Mode 4 maps to 4096, mode 2 maps to 4097, and every other mode, such as
                        // 1, maps to 4098.
                        int mediaChooserMode = ShootVideoClickListener.this.fragment.chooserConfig.getMediaChooserMode();
                        if (mediaChooserMode != 4) {
                            mediaMode = 4098;
                            if (mediaChooserMode != 1 && mediaChooserMode == 2) {
                                mediaMode = 4097;
                            }
                        } else {
                            mediaMode = 4096;
                        }
                        ShootVideoClickListener.this.fragment.changeMediaMode(mediaMode);
                        MediaChooserFragment.loadAlbumList(ShootVideoClickListener.this.fragment);
                    }
                    // The title is the current time formatted by FILE_NAME_FORMAT with an .mp4
                    // suffix, and the clock is read again for datetaken and date_modified.
                    String title = MediaChooserFragment.FILE_NAME_FORMAT.format(new Date(System.currentTimeMillis())) + ".mp4";
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", title);
                    contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis()));
                    // The row is inserted only while the activity exists, is not finishing and has
                    // a content resolver. Otherwise videoUri keeps the value it already had, and
                    // that value is still passed to the capture screen.
                    if (!(ShootVideoClickListener.this.fragment.getActivity() == null || ShootVideoClickListener.this.fragment.getActivity().isFinishing() || ShootVideoClickListener.this.fragment.getActivity().getContentResolver() == null)) {
                        ShootVideoClickListener.this.fragment.videoUri = ShootVideoClickListener.this.fragment.getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    MediaChooserManager instance = MediaChooserManager.inst();
                    instance.navigateToVideoCaptureActivity(ShootVideoClickListener.this.fragment, 4, ShootVideoClickListener.this.fragment.videoUri);
                }
            }, permissionFlags, "media_chooser");
        }
    }
}
