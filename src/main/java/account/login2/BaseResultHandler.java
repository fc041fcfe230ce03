/*
 * Sends a finished response to handleSuccess or handleError, depending on its success flag. The
 * three deprecated captcha hooks default to false and null here. Subclasses such as
 * ErrorResultHandler override them to inspect the response.
 */
package account.login2;

import account.base.response.BaseResponse2;
import account.base.response.ResponseCallback;

public abstract class BaseResultHandler<T extends BaseResponse2> extends ResponseCallback<T> {
    public BaseResultHandler() {
    }

    public abstract void handleSuccess(T response);

    public abstract void handleError(T response, int errorCode);

    @Deprecated
    public boolean isCaptchaWithMessage(T response) {
        return false;
    }

    @Deprecated
    public String getCaptchaMessage(T response) {
        return null;
    }

    @Deprecated
    public boolean isCaptchaError(T response) {
        return false;
    }

    public void handleResult(T response) {
        // Every failure, captcha or not, reaches handleError with response.errorCode; the captcha
        // checks only choose the branch, not the callback or its arguments.
        if (response.success) {
            this.handleSuccess(response);
        } else if (this.isCaptchaError(response)) {
            if (this.isCaptchaWithMessage(response)) {
                String message = this.getCaptchaMessage(response);
                this.handleError((T)response, response.errorCode);
            } else {
                this.handleError((T)response, response.errorCode);
            }
        } else {
            this.handleError((T)response, response.errorCode);
        }

    }
}
