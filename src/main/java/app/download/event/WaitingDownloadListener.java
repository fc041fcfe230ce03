/*
 * Extends DownloadStatusChangeListener with one more callback that takes a DownloadInfo.
 */
package app.download.event;

import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface WaitingDownloadListener extends DownloadStatusChangeListener {
    void onWaitingDownloadCompleteHandler(DownloadInfo downloadInfo);
}
