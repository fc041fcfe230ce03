package app.image.save;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.image.R;

import app.storage.StorageUtils;
import media.save.ImageSaveUtils;

import java.io.File;

/**
 * A permission callback that, once granted, saves the given file under fileName by calling
 * ImageSaveUtils.savePicture on a background ThreadPlus. When the sd card is not writable, it
 * shows a toast and logs a failed save instead.
 */
public final class SaveFileAction extends PermissionsResultAction {
    public final Context context;
    public final File file;
    public final String fileName;
    public final boolean notify;

    public SaveFileAction(Context context, File file, String fileName, boolean notify) {
        this.context = context;
        this.file = file;
        this.fileName = fileName;
        this.notify = notify;
    }

    @Override
    public void onGranted() {
        if (!StorageUtils.isSdcardWritable()) {
            UIUtils.displayToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
            // Logged with a duration of 0 because no timing was started, and with the source
            // file's length as the input size.
            ImageSaveUtils.logSaveResult(this.file.getPath(), false, 0L, this.file.length(), 0L, "native", 0, "sdcard can not write");
        } else {
            (new ThreadPlus(new Runnable() {
                @Override
                public void run() {
                    ImageSaveUtils.savePicture(context, fileName, file, notify);
                }
            }, "savePic", true)).start();
        }

    }

    /**
     * A denial does nothing here: no toast, no log.
     */
    @Override
    public void onDenied(String permission) {
    }
}
