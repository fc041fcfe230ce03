/*
 * Click handler that dismisses the holder's dialog, if one is set.
 */
package app.reader.dialog

import android.view.View

internal class DismissAction(
    private val holder: ReadModeDialogHolder
) : (View) -> Unit {

    override fun invoke(v: View) {
        holder.dialog?.dismiss()
    }
}
