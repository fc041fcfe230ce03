/*
 * Downloads a channel sound on the thread running this task and reports the outcome on the Handler
 * held by DownloadContext. On success the callback gets the file path; on failure the callback's
 * channel is registered without the custom sound.
 */
package app.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.bytedance.common.utility.Logger;

import app.push.download.UrlConnectionDownloader;

public class SoundDownloadTask implements Runnable {


    public final String targetPath;
    public final String url;
    public final SoundCallback callback;
    public final DownloadContext handler;

    public SoundDownloadTask(DownloadContext handler, String url, String targetPath, SoundCallback callback) {
        this.handler = handler;
        this.url = url;
        this.targetPath = targetPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // DownloadContext.downloader has to be a UrlConnectionDownloader here, or this cast throws
        // before any download starts.
        UrlConnectionDownloader downloader = (UrlConnectionDownloader) this.handler.downloader;
        String url = this.url;
        String targetPath = this.targetPath;
        Logger.i("UrlConnectionDownloader", "download url:" + url + " targetPath:" + targetPath);

        boolean result;
        try {
            // Any exception from the download counts as failure.
            result = downloader.download(url, targetPath);
        } catch (Throwable localThrowable) {
            result = false;
        }
        // Without a callback nothing is posted, so DownloadContext.handler is only needed when a
        // callback exists.
        if (callback == null) {
            return;
        }
        final boolean finalDownloadResult = result;

        // The Handler must already be set on DownloadContext; the result handling below runs on
        // that Handler's thread.
        handler.handler.post(new Runnable() {
            @Override
            public void run() {
                if (finalDownloadResult) {
                    callback.setChannelSound(targetPath);
                } else {
                    // download failed: create the channel without the custom sound
                    ChannelSoundCallback soundCallback = (ChannelSoundCallback) callback;
                    NotificationManager manager = soundCallback.manager;
                    NotificationChannel channel = soundCallback.channel;
                    try {
                        manager.createNotificationChannel(channel);
                    } catch (Throwable throwable) {
                    }
                }
            }
        });
    }
}
