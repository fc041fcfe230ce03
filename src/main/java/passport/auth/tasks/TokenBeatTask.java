/*
 * Sends the token beat request and yields a StringResult with request code 10022. f builds a
 * failed result holding the whole json and the error_name text in value. h builds a successful one
 * holding data and leaves value unset. k reuses that result and, on failure, copies retryCount and
 * phone into the error fields. e reports under passport_token_beat_v2.
 */
package passport.auth.tasks;

import android.content.Context;

import account.base.handler.StringResultHandler;
import account.base.response.BaseResponse2;
import account.base.result.StringResult;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import app.eventlog.AppHelper;

import org.json.JSONObject;

public class TokenBeatTask extends BaseRequest {

    public StringResult tokenBeatInfo;

    public TokenBeatTask(Context context, RequestParams requestParams, StringResultHandler stringResultHandler) {
        super(context, requestParams, stringResultHandler);
    }

    @Override
    public void e(BaseResponse2 response) {
        AppHelper.reportPassportResult("passport_token_beat_v2", null, null, (StringResult) response, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
        this.tokenBeatInfo = new StringResult(false, 10022);
        this.tokenBeatInfo.rawJson = json;
        // optString gives an empty string when error_name is absent, so value is empty rather than
        // null here.
        this.tokenBeatInfo.value = data.optString("error_name");
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        this.tokenBeatInfo = new StringResult(true, 10022);
        // Unlike f, h stores only data as rawJson and sets no value.
        this.tokenBeatInfo.rawJson = data;
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        // A fresh result is built when neither f nor h set one; its success field always follows success.
        StringResult stringResult = this.tokenBeatInfo;
        if (stringResult == null) {
            stringResult = new StringResult(success, 10022);
        } else {
            stringResult.success = success;
        }
        if (!success) {
            stringResult.errorCode = requestContext.retryCount;
            stringResult.errorMessage = requestContext.phone;
        }
        return stringResult;
    }
}
