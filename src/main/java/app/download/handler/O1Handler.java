package app.download.handler;

import android.content.Context;

import app.downloader.setting.DownloadSettings;

/** The "o1" install handler: works on the download directory it is given. */
public class O1Handler extends DownloadHandler {
    public O1Handler(Context context, DownloadSettings settings, String path) {
        super(context, settings, path);
    }
}
