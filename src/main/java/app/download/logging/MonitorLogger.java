/*
 * Logging contract with three entry points: exceptions with a fatal flag, errors, and plain
 * messages.
 */
package app.download.logging;

public interface MonitorLogger {

    void logException(boolean fatal, Throwable throwable, String describe);

    void logError(Throwable throwable, String describe);

    void logMessage(String describe);
}
