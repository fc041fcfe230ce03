package app.image.save;

import android.content.Context;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.R;

import app.storage.StorageUtils;
import media.save.ImageSaveUtils;

import java.io.ByteArrayInputStream;

/**
 * A permission callback that writes an in-memory byte array to storage and reports the result to
 * an optional SaveCallback. Every callback call is null-checked, so a null callback only gives up
 * the notification. Granted with a writable card leads to a save followed by onSuccess. A card
 * that is not writable gives a toast and onFailed. A denial gives onPermissionDenied.
 */
public class SaveStreamAction extends PermissionsResultAction {
    public final Context context;
    public final BaseImageManager.SaveCallback callback;
    public final byte[] data;
    public final String name;
    public final String folder;
    public final boolean notify;

    /**
     * The holder argument is accepted but not stored.
     */
    public SaveStreamAction(ActionHolder holder, Context context, BaseImageManager.SaveCallback callback, byte[] data, String name, String folder, boolean notify) {
        this.context = context;
        this.callback = callback;
        this.data = data;
        this.name = name;
        this.folder = folder;
        this.notify = notify;
    }

    @Override
    public void onGranted() {
        if (!StorageUtils.isSdcardWritable()) {
            UIUtils.displayToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
            if (this.callback != null) {
                this.callback.onFailed();
            }
        } else {
            // Runs synchronously on the thread that delivers onGranted. The folder is resolved
            // through resolveFolder with null as its second argument, and the bytes are read
            // through a ByteArrayInputStream.
            ImageSaveUtils.saveStream(this.context, new ByteArrayInputStream(this.data), this.name, ImageSaveUtils.resolveFolder(this.folder, null), this.notify);
            if (this.callback != null) {
                // Called whenever saveStream returns without throwing.
                this.callback.onSuccess();
            }
        }

    }

    @Override
    public void onDenied(String permission) {
        if (this.callback != null) {
            // Kept separate from onFailed, so callers can tell a refused permission from an
            // unwritable card.
            this.callback.onPermissionDenied();
        }

    }
}
