/*
 * An empty interface with no methods for token listeners.
 */
package app.token.account.listener;

public interface TokenListener {

}
