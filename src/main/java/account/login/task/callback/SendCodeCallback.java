package account.login.task.callback;

import account.base.response.BaseResponse2;
import account.base.response.ErrorResponse;
import account.base.response.ResponseCallback;
import account.login.model.DialogLoginResponse;

/** Callback of sending a login sms code: onSuccess, or onError with the error code. */
public abstract class SendCodeCallback extends ResponseCallback<ErrorResponse<DialogLoginResponse>> {
    public abstract void onSuccess(BaseResponse2 result);

    public abstract void onError(ErrorResponse<DialogLoginResponse> result, int code);

    @Override
    public void handleResult(ErrorResponse<DialogLoginResponse> response) {
        if (response.success) {
            onSuccess(response);
        } else {
            onError(response, response.errorCode);
        }
    }
}
