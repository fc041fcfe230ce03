/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package app.feed.callback;

public interface CellFooterListener {
}
