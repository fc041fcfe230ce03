/*
 * Empties the text of the search bar's input field when the clear control is clicked; the bar
 * itself is left as it is.
 */
package app.bot.lite.header;

import android.view.View;

public final class SearchClearClickListener implements View.OnClickListener {
    public final SearchBar searchView;
    public SearchClearClickListener(SearchBar searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        searchView.getSearchInputText().setText("");
    }
}
