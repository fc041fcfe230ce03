/*
 * Forwards a close click to the wrapper's current close listener, if any.
 */
package app.publish.edit.webwrapper

class CloseClickAction(private val wrapper: PublishWebViewWrapper) : () -> Unit {
    override fun invoke() {
        wrapper.closeClickListener?.invoke()
    }
}
