package app.download.handler;

import android.content.Context;
import android.text.TextUtils;

import app.downloader.setting.DownloadSettings;

/** The "vbi" install handler: works on the saved file's content URI rather than a directory. */
public class VbiHandler extends DownloadHandler {
    public VbiHandler(Context context, DownloadSettings settings, String fileUri) {
        super(context, settings, fileUri);
    }

    @Override
    public boolean isAvailable() {
        return context != null && !TextUtils.isEmpty(path);
    }
}
