/*
 * Marker type with no methods; VideoView2 implements it and VideoViewProvider.createController
 * accepts it.
 */
package app.video;

public interface VideoElement {
}
