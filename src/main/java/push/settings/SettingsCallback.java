package push.settings;

/** Told when a watched push setting changes; the keep-alive strategies reschedule on it. */
public interface SettingsCallback {
    void onValueChanged();
}
