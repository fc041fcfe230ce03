package passport.account.tasks.canmodify;

import android.content.Context;

import account.base.response.BaseResponse2;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import app.eventlog.AppHelper;

import org.json.JSONObject;

/**
 * Request whose answer is the "can_set" flag from the response.
 */
public class CanModifyTask extends BaseRequest {

    public boolean canSet;

    public CanModifyTask(Context context, RequestParams requestParams, CanModifyBase canModifyBase) {
        super(context, requestParams, canModifyBase);
    }

    @Override
    public void e(BaseResponse2 baseResponse2) {
        AppHelper.reportPassportResult("user_check_can_modify", null, null, (CanModifyResult) baseResponse2, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // optBoolean yields false when "can_set" is missing, so absence reads as cannot modify.
        this.canSet = jSONObject2.optBoolean("can_set");
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        // On failure canModify keeps its default false; errorCode and errorMessage come from the
        // request context instead.
        CanModifyResult canModifyResult = new CanModifyResult(z, 10023);
        if (z) {
            canModifyResult.canModify = this.canSet;
        } else {
            canModifyResult.errorCode = requestContext2.retryCount;
            canModifyResult.errorMessage = requestContext2.phone;
        }
        return canModifyResult;
    }
}
