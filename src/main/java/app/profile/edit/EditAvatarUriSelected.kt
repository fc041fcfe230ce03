/*
 * Handles a picked image Uri inside the page's lifecycle scope: it saves the image to a
 * timestamped PNG under the avatar cache directory through verifyUri and changes page state only
 * when that succeeds.
 */
package app.profile.edit

import app.util2.showToast

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.storage.CacheDirs

class EditAvatarUriSelected(
    private val page: EditProfilePage
) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        page.lifecycleScope.launchWhenCreated {
            val path = CacheDirs.getAvatarDir() + System.currentTimeMillis() + ".png"
            val saved = page.imageSaver.verifyUri(uri, path)
            if (saved) {
                page.pendingAvatarPath = path
                page.editView.setAvatar("file://${page.pendingAvatarPath}")
                page.avatarChanged = true
                page.updateSaveButton()
                page.updatePullToExit()
            } else {
                showToast("保存失败")
            }
        }
    }
}
