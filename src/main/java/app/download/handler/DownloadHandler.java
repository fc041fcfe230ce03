package app.download.handler;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.downloader.setting.DownloadSettings;

/**
 * One way of handing a finished app download to the installer, keyed by its type (v1, v2, v3, o1,
 * o2, o3, custom, vbi). A handler can be used when the place it works on is there.
 */
public abstract class DownloadHandler {
    protected final Context context;
    protected final DownloadSettings settings;
    protected final String path;

    protected DownloadHandler(Context context, DownloadSettings settings, String path) {
        this.context = context;
        this.settings = settings;
        this.path = path;
    }

    /** True when the handler's download directory exists. */
    public boolean isAvailable() {
        return context != null && !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }
}
