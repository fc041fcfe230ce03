/*
 * An empty interface with no methods for token providers.
 */
package app.token.account.provider;

public interface TokenProvider {
}
