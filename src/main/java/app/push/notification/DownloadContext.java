/*
 * Pairs the sound downloader with the Handler on which SoundDownloadTask posts results; the
 * Handler is set after construction.
 */
package app.push.notification;

import android.os.Handler;

import app.push.download.Downloader2;

public class DownloadContext {
    public final Downloader2 downloader;
    public Handler handler;

    public DownloadContext(Downloader2 downloader) {
        this.downloader = downloader;
    }
}
