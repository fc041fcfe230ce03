/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package app.marker;

public interface Marker {
}
