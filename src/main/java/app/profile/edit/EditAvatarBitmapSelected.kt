package app.profile.edit

import app.util2.showToast

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.storage.CacheDirs

class EditAvatarBitmapSelected(
    private val page: EditProfilePage
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        page.lifecycleScope.launchWhenCreated {
            page.pendingAvatarPath = CacheDirs.getAvatarDir() + SystemClock.currentThreadTimeMillis() + ".png"
            // avatarChanged takes the check's result directly, so a failed check clears it. The
            // bitmap is shown only when it is true.
            page.avatarChanged = page.imageSaver.verifyBitmap(bitmap, page.pendingAvatarPath)
            if (page.avatarChanged) {
                page.editView.setAvatar(bitmap)
                page.updateSaveButton()
                page.updatePullToExit()
            } else {
                showToast("保存失败")
            }
        }
    }
}
