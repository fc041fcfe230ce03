/*
 * Empty class used as the argument type of the image manager calls.
 */
package image.loader;

public class ImageSource {

}
