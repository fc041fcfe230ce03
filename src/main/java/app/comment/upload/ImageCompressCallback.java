package app.comment.upload;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface ImageCompressCallback 
{

}
