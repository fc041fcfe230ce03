package app.download.handler;

import android.content.Context;

import app.downloader.setting.DownloadSettings;

/** The "v3" install handler: works on the download directory it is given. */
public class V3Handler extends DownloadHandler {
    public V3Handler(Context context, DownloadSettings settings, String path) {
        super(context, settings, path);
    }
}
