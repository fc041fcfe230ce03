package sdk.download.lib.ad.api.config;

/**
 * Receives the download library's trace log lines, at a level (2 verbose, 3 debug, ...).
 */
public interface DownloadTLogger {
    void log(int level, String tag, String msg, Throwable tr);
}
