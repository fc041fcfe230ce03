/*
 * Singleton no-argument callback that shows one fixed toast each time it runs.
 */
package app.profile.edit

import app.util2.showToast

object EditMaxLengthToast : () -> Unit {
    override fun invoke() {
        showToast("已达到最大字数")
    }
}
