/*
 * Interface with no methods; any class can implement it.
 */
package image.loader;

public interface ImageTask {

}
