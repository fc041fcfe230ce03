package publish.link.page

import account.login.UserService
import app.activity.ActivityMonitor
import app.share.dialog.SupremeDialog

/**
 * Prompts the user to enable clipboard permission after publishing a link.
 *
 * The "user_has_publish_link" flag is cleared before the dialog is shown,
 * so the prompt appears only once.
 */
class ClipboardPermissionPrompt(
    val contextHolder: LinkPublishController
) : () -> Unit {
    override fun invoke() {
        val userService = UserService
        var isLocalMsgShow = userService.getUserInfo().hasPublishLink
        // Only users flagged as having published a link who have clipboard disabled are prompted.
        if (isLocalMsgShow && !userService.getUserInfo().clipboardPermissionEnabled) {
            // clear config first
            val userManager = userService.getUserManager()
            // Both the in-memory flag and the stored config are cleared before the activity check.
            // If no activity is current, the prompt is skipped and never retried.
            userManager.userInfo.hasPublishLink = false
            userManager.config.putBoolean("user_has_publish_link", false)
            val currentActivity = ActivityMonitor.getCurrentActivity() ?: return
            SupremeDialog.Builder(currentActivity).also {
                it.setContent("打开剪切板权限，下次分享链接更方便")
                it.setLeftButton("以后再说", null)
                it.setRightButton(
                    "前往设置", OpenPrivacySettingsListener(this)
                )
            }.build().also {
                // The dialog is cancelable, so dismissing it with back also uses up the single
                // showing.
                it.setCancelable(true)
            }.show()
        }
    }
}
