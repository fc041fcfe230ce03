/*
 * Refreshes the owning SearchBarView after each edit: only afterTextChanged acts, calling
 * updateViewState once the new text is in place.
 */
package app.search.suggest;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchBarView owner;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int begin, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        owner.updateViewState();
    }

    public SearchTextWatcher(SearchBarView ownerView) {
        owner = ownerView;
    }
}
