/*
 * Marker interface with no methods; types opt in by implementing it.
 */
package app.lorvetra.image;

public interface ViewMarker {
}
