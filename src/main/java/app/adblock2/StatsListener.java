/*
 * Listener that reports events, errors and stats as string key-value pairs.
 */
package app.adblock2;

public interface StatsListener {
    void reportEvent(String key, String value);

    void reportError(String key, String value);

    void reportStat(String key, String value);
}
