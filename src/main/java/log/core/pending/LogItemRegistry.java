package log.core.pending;

/** A place where log calls made before the logger is ready wait as {@link PendingLogItem}s. */
public interface LogItemRegistry {
}
