/*
 * Empty interface; implementers need provide no methods, only the type itself.
 */
package app.ugc.listener;

public interface FeedEventListener {
}
