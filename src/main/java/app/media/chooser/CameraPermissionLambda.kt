/*
 * Runs image capture through the given MediaPickerFragment once camera access is available. On API
 * 23 and later it checks the runtime CAMERA permission and either captures at once or requests it
 * with code 101, without capturing in that branch.
 */
package app.media.chooser

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal class CameraPermissionLambda(private val fragment: MediaPickerFragment) : Function0<Unit> {
    override fun invoke() {
        val activity = fragment.activity!!
        // Below API 23, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= 23) {
            // Check permission
            if (ContextCompat.checkSelfPermission(activity,"android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
                fragment.captureImage()
            } else {
                // Request permission
                ActivityCompat.requestPermissions(activity,
                    arrayOf("android.permission.CAMERA"), 101)
            }
        } else {
            fragment.captureImage()
        }
    }
}
