/*
 * Singleton no-argument callback that shows one fixed toast each time it runs.
 */
package app.profile.edit

import app.util2.showToast

object EditCropFailedToast : () -> Unit {
    override fun invoke() {
        showToast("裁剪失败")
    }
}
