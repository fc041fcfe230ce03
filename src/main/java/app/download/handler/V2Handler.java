package app.download.handler;

import android.content.Context;

import app.downloader.setting.DownloadSettings;

/** The "v2" install handler: works on the download directory it is given. */
public class V2Handler extends DownloadHandler {
    public V2Handler(Context context, DownloadSettings settings, String path) {
        super(context, settings, path);
    }
}
