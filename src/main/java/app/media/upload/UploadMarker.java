/*
 * Empty marker interface; a type that implements it gains no methods.
 */
package app.media.upload;

public interface UploadMarker {

}
