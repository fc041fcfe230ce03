/*
 * Reports any throwable to the template request as failure code 30, with the throwable's message,
 * or empty text when it has none.
 */
package app.template.loader

class ErrorCallbackLambda(private val callback: TemplateManager.TemplateRequest)
    : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        callback.onGetTemplateFailed(30, error.message.orEmpty())
    }
}
