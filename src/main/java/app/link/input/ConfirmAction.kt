/*
 * Forwards title-bar confirm taps to LinkInputView.confirmInternal, which validates before
 * notifying.
 */
package app.link.input

class ConfirmAction(
    private val linkInputView : LinkInputView
) : () -> Unit {
    override fun invoke() {
        linkInputView.confirmInternal()
    }
}
