/*
 * Anything that reports an integer index, such as list entries and fixed markers.
 */
package app.detail.impression;

public interface Indexed {
    int getIndex();

}
