/*
 * Close-icon handler: hides the keyboard, then calls the exit listener if one is set.
 */
package app.feed.animation.click

class ExitClickAction2(

    private val editView: TextEditView

) : () -> Unit {

    override fun invoke() {

        editView.hideKeyboard()

        editView.exitListener?.invoke()

    }
}
