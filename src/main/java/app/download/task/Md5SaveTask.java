/*
 * Computes the MD5 of the file at filePath and stores it in the sp_ttdownloader_md5 preferences,
 * keyed by the model id as a decimal string; for example, id 42 gives key "42".
 */
package app.download.task;

import android.text.TextUtils;

import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalInfo;

import app.helper.AppHelper;

public class Md5SaveTask implements Runnable {

    public final String filePath;
    public final NativeDownloadModel model;

    public Md5SaveTask(DownloadManager2 downloadManager, String filePath, NativeDownloadModel model) {
        this.filePath = filePath;
        this.model = model;
    }

    @Override
    public void run() {
        String md5Hex = AppHelper.getFileMd5(this.filePath);
        // A null or empty hash writes nothing, leaving any earlier value for this id in place.
        if (TextUtils.isEmpty(md5Hex)) {
            return;
        }
        GlobalInfo.getContext().getSharedPreferences("sp_ttdownloader_md5", 0)
                .edit()
                .putString(String.valueOf(this.model.getId()), md5Hex)
                .apply();
    }
}
