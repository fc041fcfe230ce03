package download.store;

/** The ids the downloader's monitor events carry. */
public interface MonitorConfig {
    String getDeviceId();

    String getAppId();

    int getUpdateVersion();
}
