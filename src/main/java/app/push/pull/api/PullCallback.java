/*
 * An empty interface with no methods for pull callbacks.
 */
package app.push.pull.api;

public interface PullCallback {

}
