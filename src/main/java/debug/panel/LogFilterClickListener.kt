/*
 * On click, re-applies the typed filter to the log view, rebuilding the text from the stored lines
 * only when the filter has changed.
 */
package debug.panel

import android.view.View

class LogFilterClickListener(val owner: DebugDialog) : DebouncedClickListener() {
    override fun onAction(view: View?) {
        val newFilterText = owner.filterEdit?.text?.toString() ?: ""
        if (owner.filterText != newFilterText) {
            owner.logText?.text = ""
            for (i in owner.logLines) {
                // Every string contains the empty string, so clearing the filter redraws all
                // stored lines.
                if (i.contains(newFilterText)) {
                    owner.logText?.append(i)
                }
            }
        }
        owner.filterText = newFilterText
    }
}
