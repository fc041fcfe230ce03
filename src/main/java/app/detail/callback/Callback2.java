/*
 * Declares an empty interface that requires no methods of its implementers.
 */
package app.detail.callback;

public interface Callback2 {
}
