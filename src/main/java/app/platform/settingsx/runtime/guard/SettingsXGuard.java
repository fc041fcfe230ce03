package app.platform.settingsx.runtime.guard;

/**
 * The SettingsX implementations ($$ImplX) are not the app's settings path: settings are read
 * through the $$Impl classes that SettingsManager builds. A getter that reaches an ImplX fails here.
 */
public final class SettingsXGuard {
    private SettingsXGuard() {
    }

    public static void fail() {
        throw new IllegalStateException("SettingsX settings are not in use; read settings through SettingsManager");
    }
}
