// Stand-in for the vendor download SDK's stored record of an ad download.
package com.ss.android.downloadad.api.model;

public class NativeDownloadModel {
    private boolean patchApplyHandled;
    private String mimeType;
    private long clickDownloadTime;
    private long clickDownloadSize;

    public boolean isPatchApplyHandled() {
        return patchApplyHandled;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getClickDownloadTime() {
        return clickDownloadTime;
    }

    public long getClickDownloadSize() {
        return clickDownloadSize;
    }
}
