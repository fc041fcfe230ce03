// Stand-in for the vendor's downloader SDK (socialbase downloader): the app hook a download reports its monitor log to.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadDepend {
    void monitorLogSend(DownloadInfo info, BaseException e, int status);
}
