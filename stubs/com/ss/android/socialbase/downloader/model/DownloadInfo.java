// Stand-in for the vendor downloader SDK's record of one download: sizes, file, title and status.
package com.ss.android.socialbase.downloader.model;

import java.util.List;

public class DownloadInfo {
    private int id;
    private long totalBytes;
    private long curBytes;
    private int chunkCount;
    private String title;
    private String networkQuality;
    private String savePath;
    private String name;
    private int realStatus;
    private String url;
    private String packageName;
    private String targetFilePath;
    private String md5;
    private String extra;
    private String taskId;
    private String monitorScene;
    private String headConnectionException;
    private String dbJsonString;
    private long downloadTime;
    private long realDownloadTime;
    private long allConnectTime;
    private long firstSpeedTime;
    private long throttleNetSpeed;
    private double downloadSpeed = -1;
    private int httpStatusCode;
    private int retryCount;
    private int curRetryTime;
    private int curRetryTimeInTotal;
    private int curBackUpUrlIndex;
    private int[] extraMonitorStatus;
    private boolean onlyWifi;
    private boolean force;
    private boolean needSDKMonitor;
    private boolean needHttpsToHttpRetry;
    private boolean httpsToHttpRetryUsed;
    private boolean needRetryDelay;
    private boolean needReuseFirstConnection;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needIndependentProcess;
    private boolean addListenerToSameTask;
    private boolean backUpUrlUsed;
    private List<String> backUpUrls;
    private List<String> forbiddenBackupUrls;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
    private ByteInvalidRetryStatus byteInvalidRetryStatus = ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.ASYNC_HANDLE_NONE;

    /** Where a delayed retry stands. */
    public enum RetryDelayStatus { DELAY_RETRY_NONE, DELAY_RETRY_WAITING, DELAY_RETRY_DOWNLOADING, DELAY_RETRY_DOWNLOADED }

    /** Where a retry after invalid bytes stands. */
    public enum ByteInvalidRetryStatus { BYTE_INVALID_RETRY_STATUS_NONE, BYTE_INVALID_RETRY_STATUS_RETRY, BYTE_INVALID_RETRY_STATUS_DONE }

    /** Where the async handling of the finished file (a forbidden handler) stands. */
    public enum AsyncHandleStatus { ASYNC_HANDLE_NONE, ASYNC_HANDLE_WAITING, ASYNC_HANDLE_DOWNLOADING, ASYNC_HANDLE_SUCCEED, ASYNC_HANDLE_FAILED }

    public String getUrl() { return url; }
    public String getPackageName() { return packageName; }
    public String getTargetFilePath() { return targetFilePath; }
    public String getMd5() { return md5; }
    public String getExtra() { return extra; }
    public String getTaskId() { return taskId; }
    public String getMonitorScene() { return monitorScene; }
    public String getHeadConnectionException() { return headConnectionException; }

    /** The value of key in the download's stored DB JSON, or null. */
    public String getDBJsonString(String key) {
        if (dbJsonString == null || key == null) {
            return null;
        }
        try {
            return new org.json.JSONObject(dbJsonString).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public long getDownloadTime() { return downloadTime; }
    public long getRealDownloadTime() { return realDownloadTime; }
    public long getAllConnectTime() { return allConnectTime; }
    public long getFirstSpeedTime() { return firstSpeedTime; }
    public long getThrottleNetSpeed() { return throttleNetSpeed; }
    public double getDownloadSpeed() { return downloadSpeed; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public int getRetryCount() { return retryCount; }
    public int getCurRetryTime() { return curRetryTime; }
    public int getCurRetryTimeInTotal() { return curRetryTimeInTotal; }
    public int getCurBackUpUrlIndex() { return curBackUpUrlIndex; }
    public int[] getExtraMonitorStatus() { return extraMonitorStatus; }
    public boolean isOnlyWifi() { return onlyWifi; }
    public boolean isForce() { return force; }
    public boolean isNeedSDKMonitor() { return needSDKMonitor; }
    public boolean isNeedHttpsToHttpRetry() { return needHttpsToHttpRetry; }
    public boolean isHttpsToHttpRetryUsed() { return httpsToHttpRetryUsed; }
    public boolean isNeedRetryDelay() { return needRetryDelay; }
    public boolean isNeedReuseFirstConnection() { return needReuseFirstConnection; }
    public boolean isNeedDefaultHttpServiceBackUp() { return needDefaultHttpServiceBackUp; }
    public boolean isNeedIndependentProcess() { return needIndependentProcess; }
    public boolean isAddListenerToSameTask() { return addListenerToSameTask; }
    public boolean isBackUpUrlUsed() { return backUpUrlUsed; }
    public List<String> getBackUpUrls() { return backUpUrls; }
    public List<String> getForbiddenBackupUrls() { return forbiddenBackupUrls; }
    public RetryDelayStatus getRetryDelayStatus() { return retryDelayStatus; }
    public ByteInvalidRetryStatus getByteInvalidRetryStatus() { return byteInvalidRetryStatus; }
    public AsyncHandleStatus getAsyncHandleStatus() { return asyncHandleStatus; }

    public int getId() {
        return id;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public String getTitle() {
        return title;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }

    public int getRealStatus() {
        return realStatus;
    }
}
