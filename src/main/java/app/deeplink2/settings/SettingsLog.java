package app.deeplink2.settings;

/** Log tag of the deep-link settings requests. */
public class SettingsLog {
    public static final String TAG = "DeepLinkSettings";
}
