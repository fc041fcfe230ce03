/*
 * Typed base handler for UserInfoDetailResult responses; subclasses supply handleSuccess and
 * handleError.
 */
package account.base.handler;

import account.login2.BaseResultHandler;
import account.base.result.UserInfoDetailResult;

public abstract class UserInfoDetailHandler extends BaseResultHandler<UserInfoDetailResult> {
    public UserInfoDetailHandler() {
    }
}
