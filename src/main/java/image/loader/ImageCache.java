/*
 * Subinterface that adds nothing to ImageManager's loading and trimming methods.
 */
package image.loader;

public interface ImageCache extends ImageManager {
}
