package app.core.runtime.check.ready;

/**
 * Settings may be read only once the settings framework is set up (see the settings core's guard).
 */
public class ReadyGuard {
    public static void assertReady() {
        lib.platform.settings.core.guard.ReadyGuard.ensureReady();
    }
}
