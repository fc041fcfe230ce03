/*
 * Keeps TextEditView's edited flag in sync with whether the text differs from the content last
 * set, and colours the save text to match.
 */
package app.feed.animation.click

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import app.anim.config.Dimens

class EditTextWatcher(

    val editView: TextEditView

) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {

        val editable = s ?: return

        // The length test short-circuits the string comparison. Typing the original text back
        // resets edited to false.
        editView.edited = editable.length != editView.originalContent.length || editable.toString() != editView.originalContent

        // Edited but empty text keeps the hint colour, just like unedited text.
        if (editView.edited && editable.toString().isNotEmpty()) {

            editView.tabBar.setRightTopTextColor(Color.BLACK)

        } else {

            editView.tabBar.setRightTopTextColor(Dimens.hintTextColor)

        }

    }
}
