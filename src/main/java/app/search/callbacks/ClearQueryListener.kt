/*
 * Click handler that empties the search bar's edit text.
 */
package app.search.callbacks

import android.view.View

class ClearQueryListener constructor(private val searchBar: SearchBarView) : View.OnClickListener {

    override fun onClick(v: View) {
        searchBar.searchEditText.setText("")
    }

}
