/*
 * Response subtype that carries a single string value alongside the common response fields.
 */
package account.base.result;

import account.base.response.BaseResponse2;

public class StringResult extends BaseResponse2 {
    public String value;

    public StringResult(boolean success, int requestCode) {
        super(success, requestCode);
    }
}
