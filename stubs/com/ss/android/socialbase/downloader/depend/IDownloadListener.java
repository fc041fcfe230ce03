// Stand-in for the vendor's downloader SDK (socialbase downloader): the callbacks of one download, in the order the downloader reports them.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadListener {
    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onSuccessed(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);

    void onCanceled(DownloadInfo info);

    void onFirstStart(DownloadInfo info);

    void onFirstSuccess(DownloadInfo info);

    void onRetry(DownloadInfo info, BaseException e);

    void onRetryDelay(DownloadInfo info, BaseException e);
}
