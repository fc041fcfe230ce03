/*
 * Forwards each text edit in a CharInputView to the host's optional listener as a String. The
 * before and after callbacks do nothing.
 */
package app.invite.code.input;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class SearchTextWatcher implements TextWatcher {
    public final CharInputView host;

    public SearchTextWatcher(CharInputView charInputView) {
        this.host = charInputView;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence text, int start, int before, int count) {
        // The listener is read from the host on every change, so one set later still receives
        // later edits; if it is null, the change is dropped.
        Function1<String, Unit> listener = host.getOnTextChangeListener();
        if (listener != null) {
            // String.valueOf turns a null text into the string "null" rather than throwing.
            listener.invoke(String.valueOf(text));
        }
    }
}
