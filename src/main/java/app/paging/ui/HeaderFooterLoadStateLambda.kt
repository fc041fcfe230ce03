/*
 * Callback that takes the combined paging load states and gives the prepend state to the header
 * adapter and the append state to the footer adapter.
 */
package app.paging.ui

import androidx.paging.CombinedLoadStates

class HeaderFooterLoadStateLambda(
    val header: LoadStateAdapter<*>,
    val footer: LoadStateAdapter<*>
) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        header.loadState = loadStates.prepend
        footer.loadState = loadStates.append
    }
}
