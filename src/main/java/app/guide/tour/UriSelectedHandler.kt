/*
 * Passes a picked avatar URI and a new timestamped PNG path to the tracker and, on success, shows
 * that file as the profile header.
 */
package app.guide.tour

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import app.storage.CacheDirs

class UriSelectedHandler(private val fragment: ProfileSetupFragment) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        fragment.lifecycleScope.launchWhenCreated {
            val avatarPath = CacheDirs.getAvatarDir() + System.currentTimeMillis() + ".png"

            val verifyUri = fragment.tracker.verifyUri(uri, avatarPath)
            // avatarUri and avatarUploaded change only after verification succeeds, so a failure
            // leaves the earlier avatar state as it was.
            if (verifyUri) {
                fragment.avatarUri = avatarPath
                fragment.profileView.setHeaderIcon("file://" + fragment.avatarUri)

                fragment.avatarUploaded = true
            } else {
                "保存失败".showToast()
            }
        }
    }

}
