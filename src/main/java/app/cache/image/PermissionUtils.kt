package app.cache.image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {


    /**
     * Both entries must be granted for the storage check to pass.
     */
    val PERMISSIONS =
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value [PackageManager.PERMISSION_GRANTED].
     *
     * @see Activity.onRequestPermissionsResult
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty array returns true.
        for (permission in permissions) {

            // Below API 23, permissions are granted at install time, so they count as granted
            // here.
            val permissionCheckStatus =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) (ContextCompat.checkSelfPermission(
                    context, permission
                )) else PackageManager.PERMISSION_GRANTED

            if (permissionCheckStatus != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }

    fun hasStoragePermissions(context: Context): Boolean {
        return hasPermissions(context, PERMISSIONS)
    }

    /**
     * Requests the storage permissions if they are not granted yet, otherwise runs [action].
     *
     * @see Activity.onRequestPermissionsResult
     */
    fun requestStoragePermissions(
        activity: Activity, requestCode: Int, action: (()->Unit)?
    ) {
        val hasPermissions = PermissionUtils.hasPermissions(activity, PERMISSIONS)
        // When permissions are missing, action is not run here. The result arrives in
        // onRequestPermissionsResult with requestCode, and the caller must run action there.
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(
                activity,
                PERMISSIONS,
                requestCode
            )
        } else {
            // Runs synchronously on the calling thread.
            action?.invoke()
        }
    }

}
