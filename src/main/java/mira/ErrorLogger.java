package mira;

@Deprecated
public interface ErrorLogger {
    /**
     * Receives a tagged failure; the interface is marked deprecated.
     */
    void logError(String tag, Throwable throwable);
}
