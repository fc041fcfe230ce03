package app.download.handler;

import android.content.Context;

import app.downloader.setting.DownloadSettings;

/** The "o2" install handler: works on the download directory it is given. */
public class O2Handler extends DownloadHandler {
    public O2Handler(Context context, DownloadSettings settings, String path) {
        super(context, settings, path);
    }
}
