/*
 * Empty class; one ImageRequest2 constructor takes it as its argument.
 */
package image.loader.request;

public class RequestOptions {

}
