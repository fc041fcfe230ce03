package account.login.task.callback;

import account.base.response.ErrorResponse;
import account.base.response.ResponseCallback;
import account.login.model.MobileLoginInfo;

/** Callback of a phone login: onSuccess, or onError with the error code. */
public abstract class MobileLoginCallback extends ResponseCallback<ErrorResponse<MobileLoginInfo>> {
    public abstract void onSuccess(ErrorResponse<MobileLoginInfo> result);

    public abstract void onError(ErrorResponse<MobileLoginInfo> result, int code);

    @Override
    public void handleResult(ErrorResponse<MobileLoginInfo> response) {
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.errorCode);
        }
    }
}
