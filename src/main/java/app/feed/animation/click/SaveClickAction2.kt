/*
 * Save handler: it acts only when the text is marked edited and is non-empty, and hides the
 * keyboard before calling the save listener if one is set.
 */
package app.feed.animation.click

class SaveClickAction2(

    private val editView: TextEditView

) : () -> Unit {

    override fun invoke() {

        if (editView.edited) {

            val charSequence = editView.editText.text

            if (charSequence != null && charSequence.isNotEmpty()) {

                editView.hideKeyboard()

                editView.saveListener?.invoke()

            }

        }

    }
}
