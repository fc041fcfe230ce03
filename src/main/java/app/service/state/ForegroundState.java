package app.service.state;

/**
 * Service that tells whether the app is in the foreground; TrafficStatsCollector asks it to file
 * each traffic record as foreground or background use.
 */
public interface ForegroundState {
    boolean isForeground();
}
