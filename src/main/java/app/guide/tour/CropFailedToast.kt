/*
 * Shows a fixed toast message whenever it is invoked.
 */
package app.guide.tour

import app.util2.showToast

object CropFailedToast : () -> Unit {

    override fun invoke() {
        "裁剪失败".showToast()
    }

}
