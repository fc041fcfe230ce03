/*
 * Invoking it triggers the fragment's activity back press when attached.
 */
package app.detail.block

class BackPressHandler(
    private val fragment: ContentDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
