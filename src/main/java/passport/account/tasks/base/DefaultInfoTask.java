package passport.account.tasks.base;

import android.content.Context;

import account.base.response.BaseResponse2;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import app.eventlog.AppHelper;

import org.json.JSONObject;

/**
 * Request for "/user/check/default_info/": reads the "is_default_info" and "is_profile_complete"
 * flags from the response data.
 */
public class DefaultInfoTask extends BaseRequest {

    public boolean isDefaultInfo;
    public boolean isProfileComplete;

    public DefaultInfoTask(Context context, RequestParams requestParams, TaskBase taskBase) {
        super(context, requestParams, taskBase);
    }

    @Override
    public void e(BaseResponse2 baseResponse2) {
        AppHelper.reportPassportResult("user_check_default_info", null, null, baseResponse2, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        this.isDefaultInfo = jSONObject2.optBoolean("is_default_info");
        this.isProfileComplete = jSONObject2.optBoolean("is_profile_complete");
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        IsDefaultInfoResult result = new IsDefaultInfoResult(z, 10024);
        if (z) {
            result.isDefaultInfo = this.isDefaultInfo;
            result.isProfileComplete = this.isProfileComplete;
        } else {
            result.errorCode = requestContext2.retryCount;
            result.errorMessage = requestContext2.phone;
        }
        return result;
    }
}
