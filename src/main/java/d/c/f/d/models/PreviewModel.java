/*
 * Marker interface with no members, so implementing it requires no methods.
 */
package d.c.f.d.models;

public interface PreviewModel {
}
