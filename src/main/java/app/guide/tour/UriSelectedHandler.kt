package app.guide.tour

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.util2.showToast
import app.storage.CacheDirs

class UriSelectedHandler(private val fragment: ProfileSetupFragment) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        // This runs only while the fragment is at least CREATED and suspends otherwise.
        fragment.lifecycleScope.launchWhenCreated {
            // The name comes from thread CPU time, not wall-clock time.
            fragment.avatarUri = CacheDirs.getAvatarDir() + SystemClock.currentThreadTimeMillis() + ".png"

            val verifyUri = fragment.tracker.verifyUri(uri, fragment.avatarUri)
            if (verifyUri) {
                fragment.profileView.setHeaderIcon("file://" + fragment.avatarUri)

                // On failure avatarUploaded is left as it was.
                fragment.avatarUploaded = true
            } else {
                "保存失败".showToast()
            }
        }
    }

}
