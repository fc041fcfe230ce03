/*
 * Empty marker interface declaring no methods for implementers to provide.
 */
package app.async;

public interface Marker {
}
