/*
 * Immutable holder that pairs a BaseRequest with a BaseResponse2, typed as a ResponseListener; it
 * declares no methods of its own.
 */
package account.service;

import account.base.response.BaseResponse2;
import app.sdk.network.account.callback.listener.ResponseListener;

public class ResponsePair implements ResponseListener {
    public final BaseRequest request;
    public final BaseResponse2 response;

    public ResponsePair(BaseRequest request, BaseResponse2 response) {
        this.request = request;
        this.response = response;
    }
}
