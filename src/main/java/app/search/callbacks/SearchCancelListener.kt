/*
 * On click, hides the keyboard for the search bar's edit text, then takes the hosting Activity
 * from the cancel label's context and calls onBackPressed.
 */
package app.search.callbacks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import app.cache.image.KeyboardUtils

class SearchCancelListener constructor(
    val cancelButton: TextView,
    private val searchBar: SearchBarView
) : View.OnClickListener {

    override fun onClick(v: View) {
        KeyboardUtils.hideKeyboard(
            searchBar.context,
            searchBar.searchEditText
        )
        // Unwrap a plain ContextWrapper to reach the hosting Activity
        var context: Context = cancelButton.context
        // Activity extends ContextThemeWrapper, so an Activity context passes through unchanged;
        // only one plain wrapper layer is removed.
        if (context is ContextWrapper && context !is ContextThemeWrapper) {
            context = context.baseContext
        }
        (context as? Activity)!!.onBackPressed()
    }
}
