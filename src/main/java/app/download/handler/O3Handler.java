package app.download.handler;

import android.content.Context;
import android.text.TextUtils;

import app.downloader.setting.DownloadSettings;

/** The "o3" install handler: the download directory plus the saved file's content URI and name. */
public class O3Handler extends DownloadHandler {
    private final String fileContentUri;
    private final String fileName;

    public O3Handler(Context context, DownloadSettings settings, String path, String fileContentUri, String fileName) {
        super(context, settings, path);
        this.fileContentUri = fileContentUri;
        this.fileName = fileName;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && !TextUtils.isEmpty(fileContentUri) && !TextUtils.isEmpty(fileName);
    }
}
