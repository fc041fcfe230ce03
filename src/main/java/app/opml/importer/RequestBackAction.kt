/*
 * Action set as the return-icon handler; it forwards to the view's onBackPressed.
 */
package app.opml.importer

class RequestBackAction(private val view: ImportOpmlView):Function0<Unit> {
    override operator fun invoke() {

        view.onBackPressed()
    }

}
