/*
 * Starts passport profile requests for the held Context: an avatar upload through
 * UploadAvatarTask, and a profile update through an inline BaseRequest that posts the given map to
 * the update endpoint. Both build absolute URLs with PassportUrls and pass the caller's handler to
 * the request.
 */
package passport.account.tasks;

import android.content.Context;

import account.base.response.BaseResponse2;
import account.request.RequestContext2;
import account.request.RequestParams;
import account.service.BaseRequest;
import passport.account.tasks.avatar.AvatarBase;
import passport.account.tasks.avatar.UploadAvatarTask;
import passport.account.tasks.info.InfoResult;
import passport.account.tasks.info.InfoTaskBase;
import passport.account.tasks.info.model.StringPair;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** Uploads the avatar image at this path; the callback gets its uri. */
    public void uploadAvatar(String path, AvatarBase callback) {
        // The image path is sent as the only request parameter, under the key path.
        HashMap<String, String> map = new HashMap<>();
        map.put("path", path);
        new UploadAvatarTask(context, new RequestParams(PassportUrls.buildUrl("/passport/user/upload_avatar/"), "post", map), callback).start();
    }

    /** Updates the profile fields (name, avatar); the callback gets the name and avatar url now set. */
    public void updateUserInfo(Map<String, String> profile, InfoTaskBase callback) {
        RequestParams params = new RequestParams(PassportUrls.buildUrl("/passport/user/update/"), "post", profile);
        // h and k share this pair. h fills it from the reply, and k attaches it to the result
        // whatever the outcome, so key and value stay null unless h set them.
        StringPair current = new StringPair();
        new BaseRequest(context, params, callback) {
            @Override
            public void h(JSONObject data, JSONObject json) {
                // A null fallback is used instead of the default empty string, so a missing name
                // or avatar_url leaves null.
                current.key = data.optString("name", null);
                current.value = data.optString("avatar_url", null);
            }

            @Override
            public BaseResponse2 k(boolean success, RequestContext2 requestContext) {
                InfoResult result = new InfoResult(success, 1021);
                result.info = current;
                if (!success) {
                    result.errorCode = requestContext.retryCount;
                    result.errorMessage = requestContext.phone;
                }
                return result;
            }
        }.execute();
    }
}
