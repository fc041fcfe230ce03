/*
 * Runnable that logs one boolean, whether offline data download is paused, through AppLogNewUtils
 * under ttmain_cynelix_cloud_fps_experiment. Each run sends a separate event holding only this
 * key, so the key name is what sets it apart from other events sent under that name.
 */
package app.cynelix.runtime;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public final class PauseOfflineDownloadReporter implements Runnable {


    public PauseOfflineDownloadReporter(boolean pauseOfflineDownload) {
        this.pauseOfflineDownload = pauseOfflineDownload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            JSONObject params = new JSONObject();
            params.put("cloud_strategy_pause_offline_data_download",
                    this.pauseOfflineDownload);
            AppLogNewUtils.onEventV3("ttmain_cynelix_cloud_fps_experiment", params);
        } catch (Throwable throwable) {
            // JSON or logging failures propagate out of run unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    // rethrows the throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final boolean pauseOfflineDownload;
}
