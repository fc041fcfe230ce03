/*
 * Passes a finished search query to the controller's listener first, then starts dismissing the
 * popup.
 */
package app.search.suggest

import android.view.View

internal class PopupSearchDoneListener(private val controller: SearchPopupController) :
        SearchBarView.SearchDoneListener {
    override fun onSearchDone(view: View?, query: String) {
        controller.searchDoneListener?.onSearchDone(view, query)
        controller.dismiss()
    }
}
