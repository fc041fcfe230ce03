/*
 * Empty class that serves only as the element type of LogWriter's queue.
 */
package app.log.upload;

public final class LogUtils {
}
