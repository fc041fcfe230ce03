package app.cynelix.runtime;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * Logs the thread count once under ttmain_cynelix_cloud_fps_experiment, an event name shared with
 * other reporters.
 */
public final class FpsThreadCountReporter implements Runnable {


    public FpsThreadCountReporter(int threadCount) {
        this.threadCount = threadCount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            JSONObject params = new JSONObject();
            params.put("cloud_strategy_feed_parser_thread_count",
                    this.threadCount);
            AppLogNewUtils.onEventV3("ttmain_cynelix_cloud_fps_experiment", params);
        } catch (Throwable throwable) {
            // JSONException leaves run() unwrapped.
            throw rethrow(throwable);
        }
    }

    // rethrows the throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final int threadCount;
}
