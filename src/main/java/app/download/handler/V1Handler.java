package app.download.handler;

import android.content.Context;

import app.downloader.setting.DownloadSettings;

/** The "v1" install handler: works on the download directory it is given. */
public class V1Handler extends DownloadHandler {
    public V1Handler(Context context, DownloadSettings settings, String path) {
        super(context, settings, path);
    }
}
