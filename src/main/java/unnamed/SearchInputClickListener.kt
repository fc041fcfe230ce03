/*
 * Handles search bar clicks. Type 1 acts according to which button was clicked, and type 0 writes
 * the input's own text back and restores the cursor. Any other type throws NullPointerException.
 */
package unnamed

import android.view.View
import app.search.suggest.SearchBarView

class SearchInputClickListener(
    @JvmField val listenerType: Int,
    @JvmField val searchBarView: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (listenerType) {
            ClickType.SearchDelete -> {
                invoke(v)
            }
            ClickType.SearchInputFocus -> {
                val searchBarView = this.searchBarView as SearchBarView
                // When searchInput is null, the safe calls below skip setText and setSelection, so
                // nothing changes.
                val inputText = searchBarView.searchInput?.text.toString()
                val cursorPos = searchBarView.searchInput?.selectionStart ?: 0
                // setText can move the cursor, so the position is read first and put back
                // afterwards.
                searchBarView.searchInput?.setText(inputText)
                searchBarView.searchInput?.setSelection(cursorPos)
            }
            else -> throw NullPointerException()
        }
    }

    private fun invoke(v: View?) {
        val searchBarView = this.searchBarView as SearchBarView
        // Views other than these three buttons fall through and are ignored.
        when (v) {
            searchBarView.backButton -> {
                // Back runs the outside back listener, if one is set, before the input is cleared.
                searchBarView.backListener?.onClick(v)
                searchBarView.clearInput()
            }
            searchBarView.searchButton -> {
                SearchBarView.dispatchSearch(searchBarView, v, searchBarView.searchInput?.text.toString())
            }
            searchBarView.clearButton -> {
                searchBarView.clearInput()
            }
        }
    }

    companion object {
        object ClickType {
            /**
             * SearchDelete is 1 and SearchInputFocus is 0, the reverse of their order here.
             */
            const val SearchDelete = 1
            const val SearchInputFocus = 0
        }
    }
}
