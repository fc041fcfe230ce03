/*
 * Runnable that logs whether preload is enabled, under the shared
 * ttmain_cynelix_cloud_fps_experiment event name. Each run sends one event whose single key,
 * cloud_strategy_preload_enable, identifies what it reports.
 */
package app.cynelix.runtime;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public final class PreloadEnableReporter implements Runnable {


    public PreloadEnableReporter(boolean preloadEnable) {
        this.preloadEnable = preloadEnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            JSONObject params = new JSONObject();
            params.put("cloud_strategy_preload_enable", this.preloadEnable);
            AppLogNewUtils.onEventV3("ttmain_cynelix_cloud_fps_experiment", params);
        } catch (Throwable throwable) {
            // JSON or logging failures propagate out of run unchanged.
            throw rethrow(throwable);
        }
    }

    // rethrows the throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final boolean preloadEnable;
}
