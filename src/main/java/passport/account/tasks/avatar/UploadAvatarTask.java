/*
 * Runs the avatar upload request and turns its reply into an UploadAvatarResult with request code
 * 10024. h stores the reply's web_uri in webUri, and k copies it into the result on success. On
 * failure, k copies the request context's retryCount and phone into the error fields instead. e
 * reports the result under user_update_upload_avatar.
 */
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
    public void e(BaseResponse2 response) {
        AppHelper.reportPassportResult("user_update_upload_avatar", null, null, (UploadAvatarResult) response, request);
    }

    @Override
    public void f(JSONObject data, JSONObject json) {
    }

    @Override
    public void h(JSONObject data, JSONObject json) throws Exception {
        // Reads from json, not data; optString yields an empty string when web_uri is absent.
        this.webUri = json.optString("web_uri");
    }

    @Override
    public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
        UploadAvatarResult uploadAvatarResult = new UploadAvatarResult(success, 10024);
        if (success) {
            uploadAvatarResult.avatarUri = this.webUri;
        } else {
            uploadAvatarResult.errorCode = requestContext.retryCount;
            uploadAvatarResult.errorMessage = requestContext.phone;
        }
        return uploadAvatarResult;
    }
}
