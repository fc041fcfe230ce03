/*
 * On click, empties the search bar text and hides the search suggestions.
 */
package app.syletor.topic.ui

import android.view.View

class ClearSearchClickListener(private val container: SearchPanel) : View.OnClickListener {

    override fun onClick(v: View?) {
        container.searchTopContainer.searchBar.setContent("")
        container.dismissSearchSuggest()
    }
}
