/*
 * Shows the input's clear icon only while this text view has focus and holds non-blank text, and
 * hides it otherwise.
 */
package app.ui.component.input

import android.view.View
import android.widget.TextView
import app.ui.component.input.GroupNameField.GroupNameInput

class FocusWatcher(private val inputView: GroupNameInput) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val showClearIcon =
            hasFocus && (v as TextView).text.isNotBlank()
        inputView.updateDeleteIconVisibility(showClearIcon)
    }
}
