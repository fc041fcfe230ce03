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
    public void e(BaseResponse2 baseResponse2) {
        AppHelper.reportPassportResult("passport_token_beat_v2", null, null, (StringResult) baseResponse2, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
        this.tokenBeatInfo = new StringResult(false, 10022);
        this.tokenBeatInfo.rawJson = jSONObject2;
        // Only the failure path stores a value; the success path keeps just the raw JSON.
        this.tokenBeatInfo.value = jSONObject.optString("error_name");
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // Replaces any earlier result; 10022 is used for both outcomes.
        this.tokenBeatInfo = new StringResult(true, 10022);
        this.tokenBeatInfo.rawJson = jSONObject;
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        // A fresh result is built when neither f nor h set one; success always follows z.
        StringResult stringResult = this.tokenBeatInfo;
        if (stringResult == null) {
            stringResult = new StringResult(z, 10022);
        } else {
            stringResult.success = z;
        }
        if (!z) {
            stringResult.errorCode = requestContext2.retryCount;
            stringResult.errorMessage = requestContext2.phone;
        }
        return stringResult;
    }
}
