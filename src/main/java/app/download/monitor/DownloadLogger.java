package app.download.monitor;

import android.util.Log;

/**
 * Warnings and errors of the download flow; "report" ones are meant for monitoring as well.
 */
public class DownloadLogger {
    private static final String TAG = "DownloadLogger";

    public static class Holder {
        public static final DownloadLogger INSTANCE = new DownloadLogger();
    }

    public void logWarn(boolean report, String msg) {
        Log.w(TAG, msg);
    }

    public void logError(boolean report, Throwable throwable, String msg) {
        Log.e(TAG, msg, throwable);
    }
}
