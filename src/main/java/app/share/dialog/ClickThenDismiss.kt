/*
 * Runs the wrapped click action, then dismisses the builder's dialog when one is set.
 */
package app.share.dialog

class ClickThenDismiss(
        private val builder: ShareDialog.Builder,
        private val click: () -> Unit) : () -> Unit {
    override fun invoke() {
        click()
        builder.dialog?.dismiss()
    }

}
