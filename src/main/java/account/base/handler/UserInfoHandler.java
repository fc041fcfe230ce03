/*
 * Typed base handler for UserInfoResult responses; subclasses supply handleSuccess and
 * handleError.
 */
package account.base.handler;

import account.login2.BaseResultHandler;
import account.base.result.UserInfoResult;

public abstract class UserInfoHandler extends BaseResultHandler<UserInfoResult> {
    public UserInfoHandler() {
    }
}
