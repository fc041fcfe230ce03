/*
 * Empty TokenListener; DeviceRegisterCallback accepts one as its first argument without storing
 * it.
 */
package account.config;

import app.token.account.listener.TokenListener;

public class NoopCallback implements TokenListener {
}
