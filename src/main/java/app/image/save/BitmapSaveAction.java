package app.image.save;

import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.image.R;

import app.helper.AppHelper;
import app.settings.model.FrescoConfigModel;
import app.storage.StorageUtils;
import media.save.ImageSaveUtils;

/**
 * A permission callback that saves a bitmap under fileName with ImageSaveUtils.saveBitmap once
 * access is granted. On denial, or when the sd card is not writable, it only shows an
 * "unavailable" toast, and only if showToast is set. If the Fresco config's saveHeifOnNewThread
 * flag is on, the save runs on a new ThreadPlus thread; otherwise it runs on the thread that
 * called onGranted.
 */
public final class BitmapSaveAction extends PermissionsResultAction {
    public final boolean showToast;
    public final Context context;
    public final Bitmap bitmap;
    public final String fileName;

    public BitmapSaveAction(boolean showToast, Context context, Bitmap bitmap, String fileName) {
        this.showToast = showToast;
        this.context = context;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void onDenied(String permission) {
        if (showToast) {
            UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
        }
    }

    @Override
    public void onGranted() {
        if (!StorageUtils.isSdcardWritable()) {
            if (showToast) {
                UIUtils.displayToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
            }
        } else {
            // A null config is treated like a false flag, so the save runs inline.
            FrescoConfigModel config = AppHelper.getFrescoConfig();
            if (config != null && config.saveHeifOnNewThread) {
                (new ThreadPlus(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the action's final fields, so the background save sees the same
                        // bitmap and name that were passed to the constructor.
                        ImageSaveUtils.saveBitmap(context, bitmap, fileName, showToast);
                    }
                }, "savePic", true)).start();
            } else {
                ImageSaveUtils.saveBitmap(this.context, this.bitmap, this.fileName, this.showToast);
            }
        }

    }
}
