/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.marker2;

public interface Marker {
}
