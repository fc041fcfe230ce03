/*
 * Counts app starts once per process, only in the main process, keeping two counters in
 * preferences: a raw "start_time" total and a launch count. The launch count resets to 1 when
 * prefs.matchesVersion accepts the host's update version code or when no launch has been recorded.
 * Any exception is swallowed, so the counting never stops startup.
 */
package app.plugin.install;

import app.adblock2.AppPrefs;
import app.adblock2.AppRuntime;
import app.adblock2.HostBridge;
import app.host.DefaultHostBridge;

public final class StartupCounter implements Runnable {
    @Override
    public void run() {
        if (!TextUtils2.isMainProcess(AppRuntime.getInstance().context))
            return;
        AppPrefs prefs = AppRuntime.getInstance().getPrefs();
        try{
            if (AppStartState.initialized)
                return;
            // Set before the work so that a failure below does not lead to a second attempt in
            // this process.
            AppStartState.initialized = true; // ensures it runs only once

            int startCount = prefs.prefs.getInt("start_time", 0);

            HostBridge hostBridge = AppRuntime.getHostBridge();
            if (hostBridge != null) {
                String updateVersionCode = ((DefaultHostBridge) hostBridge).getUpdateInfo().getUpdateVersionCode();
                if (!updateVersionCode.isEmpty() && prefs.matchesVersion(updateVersionCode)) {
                    AppStartState.updateNeeded = true;
                }
            }

            // Example: a stored launch count of 4 becomes 5, or 1 if an update was detected.
            if (AppStartState.updateNeeded || prefs.getLaunchCount() == 0 ){
                prefs.setLaunchCount(1);
            }
            else {
                prefs.setLaunchCount(prefs.getLaunchCount() + 1);
            }

            int nextCount = startCount + 1;
            // start_time counts up to 99,999; the next start stores 1 instead of 100,000.
            if (nextCount == 100_000) {
                // wrap the counter back to 1
                nextCount = 1;
            }
            prefs.prefs.edit().putInt("start_time", nextCount).apply();
        } catch (Exception e) {
            e.toString();
        }
    }
}
