/*
 * Interface with no methods; implementing it adds no behavior.
 */
package app.download.tracking;

public interface EventSink {
}
