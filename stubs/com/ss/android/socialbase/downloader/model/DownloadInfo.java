// Stand-in for the vendor downloader SDK's record of one download: sizes, file, title and status.
package com.ss.android.socialbase.downloader.model;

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
