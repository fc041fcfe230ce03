/*
 * UserInfoHandler that calls finish on its flow object for both success and error, ignoring the
 * response and the code.
 */
package account.service;

import account.base.handler.UserInfoHandler;
import account.base.result.UserInfoResult;

public class LoginResultHandler extends UserInfoHandler {
    public final CommentItemLayout flow;

    public LoginResultHandler(CommentItemLayout flow) {
        this.flow = flow;
    }

    public void handleSuccess(UserInfoResult response) {
        this.flow.finish();
    }

    public void handleError(UserInfoResult response, int code) {
        this.flow.finish();
    }
}
