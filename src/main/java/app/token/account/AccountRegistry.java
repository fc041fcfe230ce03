/*
 * A final class that implements AccountCallback and declares no members of its own.
 */
package app.token.account;

import app.sdk.passport.core.login.listener.AccountCallback;

public final class AccountRegistry implements AccountCallback {
}
