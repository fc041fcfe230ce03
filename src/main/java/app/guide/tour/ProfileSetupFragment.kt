/*
 * Presenter behind ProfileSetupView: it builds the view in its constructor, passing itself as the
 * view's callback, then answers the view's taps and text changes. The finish button is enabled
 * from the name alone, but submitProfile also requires avatarUploaded before calling
 * updateUserInfo with the trimmed name and avatarUri. The result is handled in a coroutine tied to
 * this presenter's lifecycle: on success it closes the screen through the route callback and logs
 * an upload event, and on error it shows the server message and logs the failure. Entering the
 * screen is logged in onCreate with the same login_type and action_type fields.
 */
package app.guide.tour

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import account.login.UserService
import app.async.AsyncResult
import app.cache.image.ImageVerifier
import app.util2.toast
import app.imagepick.ImagePicker
import app.login.tracking.ActivityControl
import app.login.tracking.logLoginResult
import app.login.tracking.logUploadResult
import app.mvp.base.BasePresenter
import app.util2.logEvent
import org.json.JSONObject

/**
 * routeCallback is only used to leave the screen through onBack, both after a successful submit
 * and after skipping.
 */
class ProfileSetupFragment(context: Context, routeCallback: ActivityControl) : BasePresenter(context), ProfileSetupView.ProfileSetupCallback {
    val callback: ActivityControl
    val profileView: ProfileSetupView
    val tracker: ImageVerifier = ImageVerifier()
    val picker: ImagePicker by lazy { ImagePicker() }
    /**
     * Sent, trimmed, as the avatar on submit; blank when nothing has been picked.
     */
    var avatarUri: String = ""
    /**
     * Gates submitProfile and picks which toast showIncompleteToast shows.
     */
    var avatarUploaded = false
    /**
     * Runs when the avatar view is tapped; the keyboard is hidden first so it does not cover the
     * picker dialog.
     */
    override fun onExit2() {
        profileView.hideKeyboard()
        // Unwrap the context to reach the hosting Activity
        var activityContext: Context = context
        // Unwraps at most one level, and only a plain ContextWrapper; an Activity is itself a
        // ContextThemeWrapper and is kept as is. The `!!` requires the result to be an Activity,
        // otherwise it throws.
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        picker.showPickerDialog((activityContext as? Activity)!!)
    }

    /**
     * Called on every text change; a name that is empty or only whitespace disables the button.
     */
    override fun refreshFinishButton() {
        if (profileView.userName.isBlank()) {
            profileView.mFinishBtn.toDisable()
        } else {
            profileView.mFinishBtn.toDefault()
        }
    }

    /**
     * jumpRegisterImpl runs before the screen is closed.
     */
    override fun onSkipRegister() {
        UserService.instance.module
                .jumpRegisterImpl()
        callback.onBack()
        profileView.hideKeyboard()
    }

    /**
     * The first case must come before the two single-field cases, or a user missing both would see
     * only one hint; nothing is shown when both are present.
     */
    override fun showIncompleteToast() {
        when {
            profileView.userName.isBlank() && !avatarUploaded -> "请填写用户名并上传头像".toast()
            profileView.userName.isBlank() -> "请填写用户名".toast()
            !avatarUploaded -> "请上传用户头像".toast()
        }
    }

    override fun getView(): View {
        return profileView
    }

    override fun submitProfile() {
        // The button enablement ignores the avatar, so this check is the only guard against
        // submitting without one.
        if (!avatarUploaded) {
            "请上传用户头像".toast()
            return
        }
        profileView.mFinishBtn.startLoading()
        // launchWhenCreated suspends the block while the lifecycle is below CREATED and cancels it
        // on destroy.
        lifecycleScope.launchWhenCreated {
            val userInfo = UserService.instance.module
                    .updateUserInfo(profileView.userName.trim(), avatarUri.trim())
            when (userInfo) {
                is AsyncResult.Success -> {
                    profileView.mFinishBtn.cancelLoading()
                    callback.onBack()
                    profileView.hideKeyboard()
                    val commonParams = UserService.instance
                            .userInfo
                            .loginType.getType()
                    val eventParams = JSONObject()
                    eventParams.put("login_type", commonParams)
                    eventParams.put("action_type", "regist")
                    eventParams.put("result_step", "")
                    eventParams.put("result_code", 0)
                    eventParams.put("is_avatar_change", 1)
                    eventParams.put("is_name_change", 1)
                    "userprofile_upload_result".logEvent(eventParams)
                }
                is AsyncResult.Error -> {
                    // The user sees displayMessage, while the raw message and code go to both log
                    // calls.
                    val errorCode = userInfo.result.displayMessage
                    errorCode.toast()
                    profileView.mFinishBtn.cancelLoading()
                    logLoginResult(userInfo.result.message, userInfo.result.code)
                    logUploadResult("regist", userInfo.result.message, userInfo.result.code, isAvatarChange = true, isNameChange = true)
                }
            }
        }
    }

    /**
     * callback is assigned before the view is built, since the view receives this presenter and
     * may call back into it. Without a "can_register_back" argument the view is built without a
     * title bar.
     */
    init {
        this.callback = routeCallback
        profileView = ProfileSetupView(context, arguments.getBoolean("can_register_back", false), this)
    }

    /**
     * super.onCreate runs before the entry event is logged.
     */
    override fun onCreate() {
        super.onCreate()
        val commonParams = UserService.instance
                .userInfo
                .loginType.getType()
        val eventParams = JSONObject()
        eventParams.put("login_type", commonParams)
        eventParams.put("action_type", "regist")
        "userprofile_setting_enter".logEvent(eventParams)
    }
}
