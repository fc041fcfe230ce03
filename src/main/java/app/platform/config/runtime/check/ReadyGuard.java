package app.platform.config.runtime.check;

/**
 * Settings may be read only once the settings framework is set up (see the settings core's guard).
 */
public class ReadyGuard {
    public static void checkReady() {
        lib.platform.settings.core.guard.ReadyGuard.ensureReady();
    }
}
