/*
 * Zero-argument action that finishes the activity hosting the given fragment.
 */
package app.opml.importer

class CloseActivityAction(private val fragment:OpmlImportFragment) : Function0<Unit> {
    override operator fun invoke() {
        fragment.activity.finish()
    }
}
