package app.deeplink2.settings;

/** Told once the deep-link SDK's settings have come back. */
public interface SettingsListener {
    void onSettingsReady();
}
