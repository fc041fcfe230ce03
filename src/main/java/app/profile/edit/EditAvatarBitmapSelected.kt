package app.profile.edit

import app.util2.showToast

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.storage.CacheDirs

class EditAvatarBitmapSelected(
    private val page: EditProfilePage
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        page.lifecycleScope.launchWhenCreated {
            val path = CacheDirs.getAvatarDir() + System.currentTimeMillis() + ".png"
            // avatarChanged and pendingAvatarPath are set only when the check passes, so a failed
            // check keeps the earlier choice. The bitmap is shown only when it passes.
            if (page.imageSaver.verifyBitmap(bitmap, path)) {
                page.pendingAvatarPath = path
                page.avatarChanged = true
                page.editView.setAvatar(bitmap)
                page.updateSaveButton()
                page.updatePullToExit()
            } else {
                showToast("保存失败")
            }
        }
    }
}
