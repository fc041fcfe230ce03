/*
 * Runs as a no-argument function that dismisses the LoadingDialog given at construction.
 */
package app.demo.click

import app.share.dialog.LoadingDialog

class DismissLoadingLambda(
    private val loadingDialog: LoadingDialog,
) : () -> Unit {

    override fun invoke() {
        loadingDialog.dismiss()
    }
}
