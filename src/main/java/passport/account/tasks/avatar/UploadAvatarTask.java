package passport.account.tasks.avatar;

import android.content.Context;

import account.base.response.BaseResponse2;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import app.eventlog.AppHelper;

import org.json.JSONObject;

public class UploadAvatarTask extends BaseRequest {

    public String webUri;

    public UploadAvatarTask(Context context, RequestParams requestParams, AvatarBase avatarBase) {
        super(context, requestParams, avatarBase);
    }

    @Override
    public void e(BaseResponse2 baseResponse2) {
        AppHelper.reportPassportResult("user_update_upload_avatar", null, null, (UploadAvatarResult) baseResponse2, request);
    }

    @Override
    public void f(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    @Override
    public void h(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // optString returns an empty string, not null, when "web_uri" is absent.
        this.webUri = jSONObject2.optString("web_uri");
    }

    @Override
    public BaseResponse2 k(boolean z, RequestContext2 requestContext2) {
        // avatarUri is set only on success; on failure it stays null and the error fields come
        // from the request context.
        UploadAvatarResult uploadAvatarResult = new UploadAvatarResult(z, 10024);
        if (z) {
            uploadAvatarResult.avatarUri = this.webUri;
        } else {
            uploadAvatarResult.errorCode = requestContext2.retryCount;
            uploadAvatarResult.errorMessage = requestContext2.phone;
        }
        return uploadAvatarResult;
    }
}
