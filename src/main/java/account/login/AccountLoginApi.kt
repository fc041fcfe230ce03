/*
 * Wraps callback-based login, verification-code and profile services as suspend functions that
 * callers can await. Each suspend function suspends the caller, hands the continuation to one of
 * the nested listener classes, and that listener resumes it with either the result or a
 * ResultException built from the service's error code. SMS login, verification codes and account
 * refresh go through loginClient. Avatar and profile updates go through userClient. Fast login and
 * device phone-number lookup go through a LoginConfig looked up in LoginServiceProvider on every
 * call. All three clients are created from SupremeApplication.appContext when the object is first
 * accessed.
 */
package account.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.account.error.LoginError.Companion.toLoginError
import app.account.error.ProfileError.Companion.toProfileError
import app.result3.ResultCode
import app.result3.ResultException
import app.toolkit.log.Logger2
import app.util.ReflectUtils2
import account.base.handler.UserInfoHandler
import account.base.response.BaseResponse2
import account.base.response.ErrorResponse
import account.base.result.UserInfoResult
import account.login.callback.LoginCallback
import account.login.config.LoginConfig
import account.login.listener.LoginListener
import account.login.listener.LoginResult
import account.login.listener.LoginServiceProvider
import account.login.model.DialogLoginResponse
import account.login.model.MobileLoginInfo
import account.login.task.callback.MobileLoginCallback
import account.login.task.callback.SendCodeCallback
import app.core.passport.account.user.UserInfo2
import account.service.AccountService
import com.android.community.supreme.base.SupremeApplication
import passport.account.tasks.ContextHolder
import passport.account.tasks.avatar.UploadAvatarResult
import passport.account.tasks.avatar.AvatarBase
import passport.account.tasks.info.InfoResult
import passport.account.tasks.info.InfoTaskBase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The object stores context-holding clients in static fields, which this lint check would
 * otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
object AccountLoginApi {

    private val appContext = SupremeApplication.appContext
    val loginClient = AccountService(SupremeApplication.appContext)
    private val userClient = ContextHolder(SupremeApplication.appContext)

    /**
     * Both inputs are trimmed before sending, so " 123 " is sent as "123". The call uses
     * suspendCoroutine, so cancelling the caller does not stop the wait; it ends only when
     * SmsLoginListener resumes.
     */
    suspend fun smsLogin(mobile: String, smsCode: String): UserInfo2 {
        return suspendCoroutine { continuation ->
            loginClient.smsLogin(
                mobile.trim(),
                smsCode.trim(),
                SmsLoginListener(continuation)
            )
        }
    }

    suspend fun fastLogin(): UserInfo2 {
        return suspendCoroutine { continuation ->
            val loginConfig = LoginServiceProvider.find(LoginConfig::class.java)
            // With no LoginConfig registered, the call fails at once with ResultCode.UNKNOWN
            // instead of waiting for a callback.
            if (null == loginConfig) {
                Logger2.log("Account", "getDevicePhoneNumber#onError: account service is null")
                continuation.resumeWithException(ResultException(ResultCode.UNKNOWN))
                return@suspendCoroutine
            }

            // Inside the lambda, this refers to the AccountLoginApi object, which is passed as the
            // listener's owner.
            loginConfig.fastLogin(FastLoginListener(continuation, appContext, this))
        }
    }

    suspend fun getDevicePhoneNumber(): String {
        // This is the only cancellable wrapper here. After the caller is cancelled,
        // PhoneNumberListener sees the continuation as completed and ignores a late failure.
        return suspendCancellableCoroutine { continuation ->
            val loginConfig = LoginServiceProvider.find(LoginConfig::class.java)
            if (null == loginConfig) {
                Logger2.log("Account", "getDevicePhoneNumber#onError: account service is null")
                continuation.resumeWithException(ResultException(ResultCode.UNKNOWN))
                return@suspendCancellableCoroutine
            }

            loginConfig.requestPhoneNumber(PhoneNumberListener(continuation))
        }
    }

    suspend fun uploadAvatar(filePath: String): String {
        return suspendCoroutine { continuation ->
            userClient.uploadAvatar(filePath, UploadAvatarListener(continuation))
        }
    }

    suspend fun updateUserInfo(profile: Map<String, String>): InfoResult? {
        return suspendCoroutine { continuation ->
            userClient.updateUserInfo(profile, UpdateUserInfoListener(continuation))
        }
    }

    /**
     * Asks for account info with the "normal" argument and yields the refreshed user, which may be
     * null.
     */
    suspend fun refreshUserInfo(): UserInfo2? {
        return suspendCoroutine { continuation ->
            loginClient.getAccountInfo("normal", RefreshUserInfoListener(continuation))
        }
    }


    suspend fun sendLoginVerifyCode(
            phoneNum: String,
    ): Unit {
        // The extra arguments after the phone number are fixed and passed through unchanged.
        // Success yields Unit, so callers only learn whether the send failed.
        return suspendCoroutine { continuation ->
            loginClient.sendLoginVerifyCode(
                    SendCodeListener(continuation),
                    phoneNum,
                    24,
                    "",
                    -1
            )
        }
    }

    /**
     * Yields the uploaded avatar's URI. Failures are mapped through the profile-error table, and
     * the raw code is also passed to toResult.
     */
    class UploadAvatarListener(private val continuation: Continuation<String>) : AvatarBase() {
        override fun handleError(result: UploadAvatarResult, code: Int) {
            result as UploadAvatarResult
            Logger2.log("Account", "uploadAvatar#onError:$code, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toProfileError().toResult(code)))
        }

        override fun handleSuccess(result: UploadAvatarResult) {
            result as UploadAvatarResult
            continuation.resume(result.avatarUri)
        }
    }

    /**
     * Returns the whole InfoResult on success. The nullable type only matches the suspend
     * function's declared result.
     */
    class UpdateUserInfoListener(private val continuation: Continuation<InfoResult?>) :
            InfoTaskBase() {
        override fun handleError(result: InfoResult, code: Int) {
            result as InfoResult
            Logger2.log("Account", "updateUserInfo#onError:$code, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toProfileError().toResult(code)))
        }

        override fun handleSuccess(result: InfoResult) {
            result as InfoResult
            continuation.resume(result)
        }
    }

    class RefreshUserInfoListener(private val continuation: Continuation<UserInfo2?>) :
            UserInfoHandler() {
        /**
         * Account refresh errors use the profile-error mapping, not the login one, even though the
         * request goes through loginClient.
         */
        override fun handleError(result: UserInfoResult, code: Int) {
            result as UserInfoResult
            Logger2.log("Account", "refreshUserInfo#onError:$code, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toProfileError().toResult(code)))
        }

        override fun handleSuccess(result: UserInfoResult) {
            result as UserInfoResult
            continuation.resume(result.userInfo)
        }
    }


    class SmsLoginListener(private val continuation: Continuation<UserInfo2>) :
            MobileLoginCallback() {
        /**
         * Login failures pass only the mapped error to toResult, unlike the profile listeners,
         * which also pass the raw code.
         */
        override fun onError(result: ErrorResponse<MobileLoginInfo?>, code: Int) {
            Logger2.log("Account", "login#onError:${code}, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toLoginError().toResult()))
        }

        override fun onSuccess(result: ErrorResponse<MobileLoginInfo>) {
            // On success, the logged-in user is read from the response's errorDetail field.
            val userInfo = result.errorDetail.userInfo
            continuation.resume(userInfo)
        }
    }

    class FastLoginListener(
            private val continuation: Continuation<UserInfo2>,
            context: Context,
            owner: AccountLoginApi
    ) : LoginCallback(context) {
        override fun onLoginSuccess(userInfo: UserInfo2) {
            continuation.resume(userInfo)
        }

        override fun onLoginError(result: LoginResult) {
            // The service reports its code as a string, so it is parsed here. For example, "1011"
            // becomes 1011, while null or a non-numeric value such as "abc" becomes -1 before
            // being mapped to a login error.
            val code = result.code?.toIntOrNull() ?: -1
            Logger2.log("Account", "fastLogin#onLoginError:${result.code}, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toLoginError().toResult()))
        }
    }

    /**
     * The response body is ignored. Only the choice between onSuccess and onError matters to the
     * caller.
     */
    class SendCodeListener(private val continuation: Continuation<Unit>) : SendCodeCallback() {
        override fun onSuccess(result: BaseResponse2?) {
            continuation.resume(Unit)
        }

        override fun onError(result: ErrorResponse<DialogLoginResponse?>, code: Int) {
            Logger2.log("Account", "sendLoginVerifyCode#onError:${code}, ${result.captcha}")
            continuation.resumeWithException(ResultException(code.toLoginError().toResult()))
        }
    }

    class PhoneNumberListener(private val continuation: CancellableContinuation<String>) :
            LoginListener {
        override fun onFailure(result: LoginResult) {
            // The continuation may already be completed, either by cancellation or by an earlier
            // callback. Returning here keeps a failure from trying to resume it a second time.
            if (continuation.isCompleted) {
                return
            }

            val code = result.code?.toIntOrNull() ?: -1
            // The rawResult field is read by reflection only so it can appear in the log line. It
            // may be null if the field is absent or empty.
            val rawResult: Any? = ReflectUtils2.getFieldValue(result, "rawResult")
            Logger2.log(
                    "Account",
                    "getDevicePhoneNumber#onError:${result.code}, ${result.captcha} $rawResult"
            )
            continuation.resumeWithException(ResultException(code.toLoginError().toResult()))
        }

        override fun onSuccess(data: Bundle?) {
            // Expects a non-null bundle with the number stored under "security_phone". If the key
            // is missing, the call fails with ResultCode.UNKNOWN instead of returning an empty
            // number.
            val phoneNumber = data!!.getString("security_phone")
            if (null == phoneNumber) {
                continuation.resumeWithException(ResultException(ResultCode.UNKNOWN))
            } else {
                continuation.resume(phoneNumber)
            }
        }
    }
}
