/*
 * Tells the extensions' app info notifier that the getter is available, once app info is ready and
 * the availability flag is set.
 */
package app.adblock2;

import app.plugin.install.Logger2;

public final class AppInfoNotifyTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The plain get() is a cheap pre-check, and compareAndSet(true, false) then lets only
            // one run notify each time the flag is set.
            if (AppRuntime.isAppInfoReady() && SettingsManager2.appInfoGetterAvailable.get() && SettingsManager2.appInfoGetterAvailable.compareAndSet(true, false)) {
                Logger2.info("tt_webview", "notifyAppInfoGetterAvailable in setAppInfoGetter.");
                AppRuntime.getRuntimeState().extensions.appInfoNotifier.notifyAppInfoGetterAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
