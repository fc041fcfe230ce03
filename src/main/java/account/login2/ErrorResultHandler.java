/*
 * Base handler for ErrorResponse types that reads captcha state from the response's errorDetail to
 * answer BaseResultHandler's captcha hooks. Each hook returns false or null when errorDetail is
 * null.
 */
package account.login2;

import android.text.TextUtils;

import app.core.passport.account.api.model.ErrorDetail;
import account.base.response.ErrorResponse;

public abstract class ErrorResultHandler<T extends ErrorResponse<K>, K extends ErrorDetail> extends BaseResultHandler<T> {
    public ErrorResultHandler() {
    }

    @Deprecated
    public String getCaptchaMessage(T response) {
        ErrorDetail error = ((ErrorResponse)response).errorDetail;
        return error == null ? null : error.captcha;
    }

    @Deprecated
    public boolean isCaptchaError(T response) {
        ErrorDetail error = ((ErrorResponse)response).errorDetail;
        if (error != null) {
            int code = error.code;
            // Only codes 1101 through 1198 count as captcha errors; 1100 and 1199 both return
            // false.
            if (code <= 1100 || code >= 1199) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Deprecated
    public boolean isCaptchaWithMessage(T response) {
        ErrorDetail error = ((ErrorResponse)response).errorDetail;
        if (error != null) {
            int code = error.code;
            // It needs one of the three listed codes and a non-empty captcha string; 1101 with an
            // empty captcha returns false.
            if ((code == 1101 || code == 1102 || code == 1103) && !TextUtils.isEmpty(error.captcha)) {
                return true;
            }
        }

        return false;
    }
}
