/*
 * Forwards a publish click to the wrapper's current produce listener, if any.
 */
package app.publish.edit.webwrapper

class ProduceClickAction(private val wrapper: PublishWebViewWrapper) : () -> Unit {
    override fun invoke() {
        wrapper.produceClickListener?.invoke()
    }
}
