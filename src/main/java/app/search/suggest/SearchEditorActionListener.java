/*
 * Starts a search from the owning SearchBarView when the keyboard's editor action asks for one,
 * passing the field's text to dispatchSearch and consuming the event; any other action returns
 * false and is left to default handling.
 */
package app.search.suggest;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.bytedance.search.dependapi.model.settings.SearchSettingsManager;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchBarView owner;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        // Search and unspecified actions always trigger; GO triggers only while directWebPage is
        // on, so GO with it off returns false.
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && actionId != EditorInfo.IME_ACTION_UNSPECIFIED
                && (!SearchSettingsManager.INSTANCE.directWebPage()
                || actionId != EditorInfo.IME_ACTION_GO)) {
            return false;
        } else {
            SearchBarView.dispatchSearch(owner, v, String.valueOf(v != null ? v.getText() : null));
            return true;
        }
    }

    public SearchEditorActionListener(SearchBarView ownerView) {
        owner = ownerView;
    }
}
