/*
 * An empty service interface whose only member is an empty nested callback interface.
 */
package app.token.account.service;

public interface AccountService {

    interface AccountServiceCallback {
    }
}
