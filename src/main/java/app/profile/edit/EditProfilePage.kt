/*
 * Presents the profile edit screen: it owns the ProfileEditView, an image verifier and picker, and
 * tracks the pending avatar file and whether the avatar changed. onCreate wires the name-change,
 * avatar-pick and save callbacks, then fills the view from the logged-in account. Name edits and
 * avatar callbacks such as EditAvatarUriSelected call updateSaveButton and updatePullToExit, which
 * compare the current name with the account's. Saving sends the name and avatar path to the user
 * service and reports the outcome as an analytics event.
 */
package app.profile.edit

import app.util2.showToast

import account.login.UserService
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.async.AsyncResult
import app.cache.image.ImageVerifier
import app.imagepick.ImagePicker
import app.mvp.base.BasePresenter
import app.share.dialog.SupremeDialog
import app.subpage.SubpageActivity
import app.util2.AppLogWrapper
import org.json.JSONObject

class EditProfilePage(context: Context) : BasePresenter(context) {

    val editView = ProfileEditView(context)
    val imageSaver = ImageVerifier()
    val avatarPicker = ImagePicker()
    /**
     * Stays empty until an avatar callback saves a file; the save handler sends it trimmed either
     * way.
     */
    var pendingAvatarPath = ""
    var avatarChanged = false
    /**
     * Read once at construction; every name comparison on this page uses this snapshot.
     */
    val accountInfo = UserService.getInstance().userInfo
    var pullToExitEnabled = false

    override fun getView(): View = editView

    /**
     * Example: a blank name with no avatar change disables saving, while a changed avatar enables
     * it even when the name is blank.
     */
    fun updateSaveButton() {
        if ((editView.userName.isNotBlank() && editView.userName != accountInfo.userName) || avatarChanged) {
            editView.tab.setRightTopTextViewClickable(true)
            editView.dirty = true
        } else {
            editView.tab.setRightTopTextViewClickable(false)
            editView.dirty = false
        }
    }

    fun updatePullToExit() {
        // True unless the name matches the account's and the avatar is unchanged, so unlike
        // updateSaveButton a blank name still turns it on.
        pullToExitEnabled = !(editView.userName == accountInfo.userName && !avatarChanged)
        if (pullToExitEnabled) {
            (activity as SubpageActivity<*>).setMaxPullRatio(0.1f) {
                SupremeDialog.Builder(context).apply {
                    setContent("离开此页面后，已编辑的内容将不会保存，是否确认离开？")
                    setLeftButton("取消", null)
                    setRightButton("确认", FinishActivityClickListener(this@EditProfilePage))
                }.build().show()
            }
        } else {
            (activity as SubpageActivity<*>).setMaxPullRatio(1.0f, EditNoOpAction)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Every name edit recomputes both the save button and the pull-to-exit state.
        editView.setOnNameChangeListener {
            updateSaveButton()
            updatePullToExit()
        }
        editView.setOnClickPickAvatar {
            avatarPicker.showPickerDialog(activity)
        }
        editView.setOnClickSaveListener {
            // The header stays shown until one of the two result branches dismisses it.
            editView.header.show()
            // Captured before the request and compared untrimmed, for the analytics flag only.
            val isNameChange = editView.userName != accountInfo.userName
            lifecycleScope.launchWhenCreated {
                when (val result = UserService.getInstance().module.updateProfile(editView.userName.trim(), pendingAvatarPath.trim())) {
                    is AsyncResult.Success -> {
                        editView.header.dismiss()
                        // On success the activity finishes first; the event then records
                        // result_code 0 and an empty result_step.
                        activity.finish()
                        showToast("修改资料成功")
                        val isAvatarChange = if (avatarChanged) 1 else 0
                        val isNameChange2 = if (isNameChange) 1 else 0
                        val params = JSONObject().apply {
                            put("login_type", UserService.getInstance().userInfo.loginType.getType())
                            put("action_type", "edit")
                            put("result_step", "")
                            put("result_code", 0)
                            put("is_avatar_change", isAvatarChange)
                            put("is_name_change", isNameChange2)
                        }
                        AppLogWrapper.reportEventWithJson("userprofile_upload_result", params)
                    }
                    is AsyncResult.Error -> {
                        editView.header.dismiss()
                        // On error the page stays open; the toast uses displayMessage, while
                        // message and code go into the event.
                        showToast(result.result.displayMessage)
                        val resultStep = result.result.message
                        val resultCode = result.result.code
                        val isAvatarChange = if (avatarChanged) 1 else 0
                        val isNameChange2 = if (isNameChange) 1 else 0
                        val params = JSONObject().apply {
                            put("login_type", UserService.getInstance().userInfo.loginType.getType())
                            put("action_type", "edit")
                            put("result_step", resultStep)
                            put("result_code", resultCode)
                            put("is_avatar_change", isAvatarChange)
                            put("is_name_change", isNameChange2)
                        }
                        AppLogWrapper.reportEventWithJson("userprofile_upload_result", params)
                    }
                }
            }
        }
        // Fills the view from the account, so the name comparisons start out equal.
        editView.setAvatar(accountInfo.avatarUrl())
        editView.userName = accountInfo.userName
        val loginType = UserService.getInstance().userInfo.loginType.getType()
        val params = JSONObject().apply {
            put("login_type", loginType)
            put("action_type", "edit")
        }
        AppLogWrapper.reportEventWithJson("userprofile_setting_enter", params)
    }
}
