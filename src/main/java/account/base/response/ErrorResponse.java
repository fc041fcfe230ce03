/*
 * Response that carries a typed ErrorDetail and fills the inherited error fields from it.
 */
package account.base.response;

import app.core.passport.account.api.model.ErrorDetail;

public class ErrorResponse<T extends ErrorDetail> extends BaseResponse2 {
    public T errorDetail;

    public ErrorResponse(boolean success, int requestCode, T detail) {
        super(success, requestCode);
        this.errorDetail = detail;
        // The fields are copied now, so detail must be non-null, and later edits to it leave
        // errorCode and errorMessage unchanged.
        this.errorCode = detail.code;
        this.errorMessage = detail.message;
    }
}
