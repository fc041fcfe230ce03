package app.common.util;

/**
 * The A/B test identity that event and crash reports carry: the client's experiment groups,
 * features, flag and version (app.applog.AppContextAdapter reads them from the AppContext).
 */
public interface CrashHandler {
    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();
}
