/*
 * Shows a fixed toast when the name field reaches its limit.
 */
package group.edit

import app.util.toast

internal object MaxCountToast : () -> Unit {
    override fun invoke() {
        toast("已达到最大字数")
    }
}
