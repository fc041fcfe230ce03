package log.core.pending;

/**
 * What ALog is handed through setILogCacheCallback: the holder of the log calls (PendingLogItem)
 * made before ALog was ready.
 */
public interface LogItemRegistry {
}
