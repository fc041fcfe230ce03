/*
 * Keeps a SearchBar's clear icon in step with its text on every change. The icon is visible while
 * the text holds a non-whitespace character, invisible for empty or blank text, and untouched when
 * the text is null.
 */
package app.bot.lite.header

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(
    private val searchBar: SearchBar
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            searchBar.deleteIc.visibility = if (it.isNotBlank()) View.VISIBLE else View.INVISIBLE
        }
    }
}
