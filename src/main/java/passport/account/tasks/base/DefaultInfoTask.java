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
    public void e(BaseResponse2 response) {
        AppHelper.reportPassportResult("user_check_default_info", null, null, response, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        this.isDefaultInfo = json.optBoolean("is_default_info");
        this.isProfileComplete = json.optBoolean("is_profile_complete");
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        IsDefaultInfoResult result = new IsDefaultInfoResult(success, 10024);
        if (success) {
            result.isDefaultInfo = this.isDefaultInfo;
            result.isProfileComplete = this.isProfileComplete;
        } else {
            result.errorCode = requestContext.retryCount;
            result.errorMessage = requestContext.phone;
        }
        return result;
    }
}
