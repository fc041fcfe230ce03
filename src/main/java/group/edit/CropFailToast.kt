/*
 * Callback that shows a fixed crop-failure toast when cropping fails.
 */
package group.edit

import app.util2.toast

object CropFailToast : () -> Unit {
    override fun invoke() {
        toast("裁剪失败")
    }
}
