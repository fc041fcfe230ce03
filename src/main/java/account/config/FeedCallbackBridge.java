/*
 * Turns verification callbacks into actions on a pending request, so the stored callback must be a
 * ResponsePair that carries both a request and a response. onResult passes the saved response to
 * the request's handler. onFinish gives the request a fresh RequestContext2 built from the old
 * params and retries it. Both ignore the code and JSON they receive.
 */
package account.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import account.request.RequestContext2;
import account.service.BaseRequest;
import account.service.ResponsePair;
import app.token.account.service.AccountService;
import app.turing.verify.VerifyCallback;

public class FeedCallbackBridge implements VerifyCallback {
    public final AccountService.AccountServiceCallback bridgeContext;

    /**
     * sdkHolder is accepted but not stored.
     */
    public FeedCallbackBridge(SdkHolder sdkHolder, AccountService.AccountServiceCallback ctx) {
        this.bridgeContext = ctx;
    }


    @Override
    public void onResult(int i, @Nullable JSONObject jsonObject) {
        // Throws ClassCastException if the constructor was given a callback that is not a
        // ResponsePair.
        ResponsePair responsePair = (ResponsePair) bridgeContext;
        responsePair.request.handleResponse(responsePair.response);
    }

    @Override
    public void onFinish(int i, @Nullable JSONObject jsonObject) {
        ResponsePair responsePair = (ResponsePair) bridgeContext;
        BaseRequest originalReq = responsePair.request;
        RequestContext2 newContext = new RequestContext2(originalReq.context.params);
        originalReq.context = newContext;
        originalReq.retry();
    }
}
