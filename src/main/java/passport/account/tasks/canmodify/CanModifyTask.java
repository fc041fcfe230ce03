/*
 * Asks whether the user may modify an account field and returns a CanModifyResult with request
 * code 10023. h keeps the reply's can_set flag in canSet, and k copies it into the result on
 * success. On failure, k copies retryCount and phone from the request context into the error
 * fields instead. e reports under user_check_can_modify.
 */
package passport.account.tasks.canmodify;

import android.content.Context;

import account.base.response.BaseResponse2;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import app.eventlog.AppHelper;

import org.json.JSONObject;

public class CanModifyTask extends BaseRequest {

    public boolean canSet;

    public CanModifyTask(Context context, RequestParams requestParams, CanModifyBase canModifyBase) {
        super(context, requestParams, canModifyBase);
    }

    @Override
    public void e(BaseResponse2 response) {
        AppHelper.reportPassportResult("user_check_can_modify", null, null, (CanModifyResult) response, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        // optBoolean gives false when can_set is missing, so an absent flag reads as not
        // modifiable.
        this.canSet = json.optBoolean("can_set");
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        CanModifyResult canModifyResult = new CanModifyResult(success, 10023);
        if (success) {
            canModifyResult.canModify = this.canSet;
        } else {
            canModifyResult.errorCode = requestContext.retryCount;
            canModifyResult.errorMessage = requestContext.phone;
        }
        return canModifyResult;
    }
}
