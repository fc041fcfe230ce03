/*
 * Downloads one file in byte-range segments into a RandomAccessFile and records each finished
 * segment in DownloadPrefs, so an interrupted download resumes at its unfinished segments.
 * startDownload compares the saved url, path, size and segment count with this task to choose
 * finished, resume or new. A new download first asks SegmentFetcher for the length and resets
 * progress. The segment count is fixed and saved in the constructor, and later runs reuse the
 * saved value.
 */
package app.download2;

import app.adblock2.SettingsManager2;
import app.plugin.install.Logger2;
import app.plugin.install.PluginUtils;
import app.plugin.install.SegmentFetcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask2 {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int MAX_THREADS = CPU_COUNT + 1;
    /**
     * This counter is static, so it counts fetched segments across every task in the process.
     */
    public static final AtomicInteger successSegments = new AtomicInteger(0);
    public final DownloadPrefs prefs;
    public final String url;
    public final String path;
    public long length;
    public int threadCount = 1;

    /**
     * A saved segment count wins over threadNum. Otherwise threadNum is capped at 100 and saved,
     * so 150 becomes 100. A non-positive threadNum with nothing saved gives one segment, which is
     * not saved here.
     */
    public DownloadTask2(String url, String path, int threadNum, DownloadPrefs prefs) {
        this.url = url;
        this.path = path;
        this.prefs = prefs;
        int segNum = prefs.getSegmentCount();
        if (segNum > 0) {
            threadNum = segNum;
        } else if (threadNum > 0) {
            threadNum = Math.min(threadNum, 100);
            prefs.setSegmentCount(threadNum);
        }
        int threadNum2 = 1;
        if (threadNum > 0) {
            threadNum2 = threadNum;
        }
        this.threadCount = threadNum2;
    }

    public enum DownloadStatus2 {
        DOWNLOAD_FINISH,
        DOWNLOAD_NEW,
        DOWNLOAD_PART
    }

    private boolean excuteTask(final String taskUrl, final String taskPath, final long totalSize) {
        Logger2.info("downloadWithSingleThread");
        int segmentNum = prefs.getSegmentCount();
        // Every segment except the last gets totalSize / threadCount bytes. For example, 1000
        // bytes in 3 segments gives ranges 0-332, 333-665 and 666-1000, with the last range
        // absorbing the remainder.
        long segmentSize = threadCount > 0 ? totalSize / threadCount : totalSize;
        int segmentLimitSize = SettingsManager2.getInstance().getInt("sdk_download_segments_size", 0);
        // The limit caps how many segments one call may fetch; a value of zero or less, or one not
        // below segmentNum, means no cap. With a limit of 2 and five pending segments, the third
        // fetch brings it to -1, the call returns false, and the remaining segments wait for a
        // later call.
        if (segmentLimitSize <= 0 || segmentLimitSize >= segmentNum) {
            segmentLimitSize = segmentNum;
        }
        prefs.setSegmentCount(segmentNum);
        boolean success = true;
        RandomAccessFile random = null;
        try {
            URL url = new URL(taskUrl);
            long start = 0;
            long end;
            // The rwd mode makes each write to the file content reach the storage device
            // synchronously.
            random = new RandomAccessFile(new File(taskPath), "rwd");
            for (int i = 0; i < segmentNum; i++) {
                end = start + segmentSize - 1;
                if (i == segmentNum - 1) {
                    end = totalSize;
                }

                // Segments already marked done are skipped, but start still advances so later
                // offsets match the original split.
                if (!prefs.preferences.getBoolean(prefs.segmentKey(i), false)) {
                    boolean result =  SegmentFetcher.fetchSegment(url, start, end, random);
                    // The result is saved either way, so a failed segment stays pending for the
                    // next run.
                    prefs.setSegmentDone(i, result);
                    if (result) {
                        successSegments.getAndIncrement();
                        if (--segmentLimitSize < 0) {
                            Logger2.warn("doDownloadTasks reach to limit.");
                            success = false;
                            break;
                        }
                        start = end + 1;
                    } else {
                        Logger2.warn("doDownloadTasks download segment failed");
                        success = false;
                        break;
                    }
                } else {
                    start = end + 1;
                }
            }
        } catch (Throwable e) {
            Logger2.warn("doDownloadTasks error : ", e.toString());
            success = false;
        } finally {
            if (random != null) {
                try {
                    random.close();
                } catch (IOException e) {
                    Logger2.warn("random file close failed", e.toString());
                }
            }
        }
        return success;
    }

    public final boolean retryDownload() {

        // 重试次数
        final int retryCount = 1;
        boolean doDownloadSuccess = false;
        this.length = prefs.getSize();
        Logger2.info("retryDownload url: " + this.url + " length: " + this.length);
        for (int i = 0; i < retryCount; i ++) {
            doDownloadSuccess = excuteTask(this.url, this.path, this.length);
            if (doDownloadSuccess) {
                break;
            }
        }
        return doDownloadSuccess;
    }

    public boolean startDownload() {

        boolean downloadResult = false;
        String savedUrl = prefs.preferences.getString("url", "");
        String savedPath = prefs.getPath();
        long savedSize = prefs.getSize();
        int savedSegNum = prefs.getSegmentCount();
        int statusCode;
        // Resuming needs the same url and path plus a positive saved size and segment count;
        // anything else starts a new download.
        if (savedUrl.equals(url) && savedPath.equals(path) && savedSize > 0L && savedSegNum > 0) {
            statusCode = prefs.isFinished() ? DownloadStatus2.DOWNLOAD_FINISH.ordinal() : DownloadStatus2.DOWNLOAD_PART.ordinal();
        } else {
            statusCode = DownloadStatus2.DOWNLOAD_NEW.ordinal();
        }
        if (statusCode == DownloadStatus2.DOWNLOAD_FINISH.ordinal()) {
            Logger2.info("download url: " + url + " status: download finish");
            downloadResult = true;
        } else if (statusCode == DownloadStatus2.DOWNLOAD_PART.ordinal()) {
            Logger2.info("download url: " + url + " status: continue");
            downloadResult = retryDownload();
        } else if (statusCode == DownloadStatus2.DOWNLOAD_NEW.ordinal()) {
            Logger2.info("download url: " + url + " status: new download");
            this.length = SegmentFetcher.fetchLength(this.url, this.path);
            Logger2.info("initDownload url: " + this.url + " length: " + length);
            // A length of 0 or less means nothing is written and the download fails.
            if (length > 0 ) {
                // 检测文件存储路径
                String oldPath = prefs.getPath();
                if (!oldPath.isEmpty()) {
                    // The previous file is deleted and progress is cleared before the new url,
                    // path, size and segment count are saved.
                    PluginUtils.deleteRecursive(new File(oldPath), true);
                }
                prefs.clear();
                this.prefs.preferences.edit().putString("url", url).apply();
                this.prefs.preferences.edit().putString("path", path).apply();
                this.prefs.preferences.edit().putLong("size", length).apply();
                prefs.setSegmentCount(threadCount);
                downloadResult = retryDownload();
            } else {
                downloadResult = false;
                Logger2.warn("DownloadUtil", "getLength or create random access file error." + " url: " + url + " dest: " + path);
            }
        }
        // finish mirrors the result, so a failed run leaves it false and a later call with the
        // same url and path resumes as a partial download.
        this.prefs.preferences.edit().putBoolean("finish", downloadResult).apply();
        if (!downloadResult) {
            Logger2.info("download url: " + url + " fail");
        }
        return downloadResult;
    }
}
