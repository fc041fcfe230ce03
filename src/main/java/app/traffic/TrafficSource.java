package app.traffic;

/**
 * The app's network traffic in bytes, split by wifi or mobile and by foreground or background.
 */
public interface TrafficSource {
    long getWifiBytes();

    long getMobileBytes();

    long getWifiForegroundBytes();

    long getWifiBackgroundBytes();

    long getMobileForegroundBytes();

    long getMobileBackgroundBytes();

    long getForegroundBytes();

    long getBackgroundBytes();

    long getTotalBytes();

    void init();

    void setForeground(boolean foreground);
}
