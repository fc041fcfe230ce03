/*
 * Click handler that stamps the class-wide last-click time, checks the toggle's read-mode icon,
 * then dismisses the holder's dialog if set.
 */
package app.reader.dialog

import android.view.View
import app.readmode.tips.ReadModeToggle

internal class ReadModeClickAction(
    private val holder: ReadModeDialogHolder,
    private val rightBox: ReadModeToggle
) : (View) -> Unit {

    override fun invoke(v: View) {
        ReadModeDialogHolder.lastClickTime = System.currentTimeMillis()
        rightBox.readModeIcon.isChecked = true
        holder.dialog?.dismiss()
    }
}
