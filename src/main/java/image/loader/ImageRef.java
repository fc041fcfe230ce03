/*
 * Empty class with no fields or methods.
 */
package image.loader;

public class ImageRef {

}
