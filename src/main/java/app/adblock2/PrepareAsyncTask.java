/*
 * Runs SettingsManager2.prepareAsync with its owner and timestamp. Any throwable is logged rather
 * than propagated.
 */
package app.adblock2;

import app.plugin.install.Logger2;
import app.plugin.install.TextUtils2;

public class PrepareAsyncTask implements Runnable {
    public final SettingsManager2 owner;
    public final long timeMillis;

    public PrepareAsyncTask(SettingsManager2 owner, long timeMillis) {
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        try {
            // Returns without preparing when the runtime's process name is not a non-blank string.
            if (!TextUtils2.isNotBlank(AppRuntime.getRuntimeState().processName)) {
                return;
            }
            SettingsManager2.prepareAsync(owner, timeMillis);
        } catch (Throwable e) {
            Logger2.error("PrepareAsync ", e.toString());
        }
    }
}
