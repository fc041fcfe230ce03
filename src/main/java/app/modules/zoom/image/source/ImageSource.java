/*
 * Memberless marker type for image inputs; the region loader casts it to the stream variant.
 */
package app.modules.zoom.image.source;

public interface ImageSource {
}
