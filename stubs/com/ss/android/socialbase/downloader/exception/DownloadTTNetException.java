// Stand-in for the vendor's downloader SDK (socialbase downloader): a download failure from the network stack, with its request log.
package com.ss.android.socialbase.downloader.exception;

public class DownloadTTNetException extends BaseException {
    private String requestLog;

    public DownloadTTNetException(int errorCode, String message) {
        super(errorCode, message);
    }

    public DownloadTTNetException setRequestLog(String requestLog) {
        this.requestLog = requestLog;
        return this;
    }

    public String getRequestLog() {
        return requestLog;
    }
}
