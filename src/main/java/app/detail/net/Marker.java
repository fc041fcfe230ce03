/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package app.detail.net;

public interface Marker {
}
