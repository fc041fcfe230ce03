/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.api.callback;

public interface Marker {
}
