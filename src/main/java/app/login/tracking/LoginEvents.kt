/*
 * Builds a JSONObject of event parameters and sends it as a named event through AppLogWrapper: one
 * helper for login results, one for profile upload results.
 */
package app.login.tracking

import account.login.UserService
import app.util2.AppLogWrapper
import org.json.JSONObject

/**
 * 登录报表
 */
fun logLoginResult(resultStep: String?, resultCode: Int?) {
    // JSONObject.put with a null value removes the key, so a null step or code is simply left out
    // of the event.
    val eventJsonObject = JSONObject()
        .apply {
            put("result_step", resultStep)
            put("result_code", resultCode)
        }
    AppLogWrapper.logEvent("login_result", eventJsonObject)
}

/**
 * 用户资料上传结果报表
 */
fun logUploadResult(
    actionType: String,
    resultStep: String,
    resultCode: Int,
    isAvatarChange: Boolean,
    isNameChange: Boolean,
) {
    val eventJsonObject = JSONObject()
        .apply {
            // The login type is read from the current login state at the moment of logging.
            UserService.instance.loginState().let { put("login_type", it.loginType.getType()) }

            put("action_type", actionType)

            put("result_step", resultStep)

            put("result_code", resultCode)

            // Booleans are sent as 1 or 0.
            put("is_avatar_change", if (isAvatarChange) 1 else 0)

            put("is_name_change", if (isNameChange) 1 else 0)

        }
    AppLogWrapper.logEvent("userprofile_upload_result", eventJsonObject)
}
