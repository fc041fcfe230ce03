/*
 * Click listener for the prompt's settings button: opens PrivateAuditActivity with the Context
 * held by the prompt's contextHolder.
 */
package publish.link.page

import android.content.Intent
import android.view.View
import com.android.community.supreme.business.ui.user.profile.privateaudit.PrivateAuditActivity
import router.NavigationHelper

class OpenPrivacySettingsListener(
    private val editorRef: ClipboardPermissionPrompt
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The same Context both builds the Intent and launches it.
        NavigationHelper.startActivity(
            editorRef.contextHolder.context, Intent(
                editorRef.contextHolder.context, PrivateAuditActivity::class.java
            )
        )
    }
}
