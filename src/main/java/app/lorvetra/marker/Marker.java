/*
 * Declares an empty interface with no methods; implementing it adds no behaviour.
 */
package app.lorvetra.marker;

public interface Marker {
}
