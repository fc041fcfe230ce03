// Stand-in for the vendor's downloader SDK (socialbase downloader): one byte range of a chunked download.
package com.ss.android.socialbase.downloader.model;

public class DownloadChunk {
    private final int id;
    private final long startOffset;
    private final long endOffset;

    public DownloadChunk(int id, long startOffset, long endOffset) {
        this.id = id;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getId() {
        return id;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
