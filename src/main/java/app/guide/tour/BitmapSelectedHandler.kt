/*
 * Saves a picked avatar bitmap under a timestamped PNG name in the avatar cache and shows it as
 * the profile header once the tracker verifies it.
 */
package app.guide.tour

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import app.storage.CacheDirs

class BitmapSelectedHandler(private val fragment: ProfileSetupFragment) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        fragment.lifecycleScope.launchWhenCreated {
            // The path is stored before verification, so avatarUri holds the new name even when
            // saving fails.
            fragment.avatarUri = CacheDirs.getAvatarDir() + System.currentTimeMillis() + ".png"

            val verifyBitmap = fragment.tracker.verifyBitmap(bitmap, fragment.avatarUri)
            fragment.avatarUploaded = verifyBitmap
            if (verifyBitmap) {
                fragment.profileView.setHeaderIcon(bitmap)
            } else {
                "保存失败".showToast()
            }
        }
    }

}
