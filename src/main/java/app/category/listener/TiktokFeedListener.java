/*
 * Declares a marker interface with no methods, so implementing it adds no obligations.
 */
package app.category.listener;

public interface TiktokFeedListener {
}
