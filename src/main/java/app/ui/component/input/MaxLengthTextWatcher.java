/*
 * Caps a limited edit text at its max count after every edit, measuring length with the feed
 * utility's standard length rather than the raw char count. When text overflows, it is cut from
 * the last allowed index to the end, the cursor moves to the end, and the max-count listeners are
 * notified.
 */
package app.ui.component.input;

import android.text.Editable;
import android.text.TextWatcher;

import app.community.util.FeedUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class MaxLengthTextWatcher implements TextWatcher {
    public final LimitedEditText state;

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        if (s != null) {
            int length = FeedUtilsKt.getStandardLength(s.toString());
            int lastCount = this.state.extraCount;
            boolean increased = length > lastCount;
            this.state.extraCount = length;
            if (length > this.state.maxCount) {
                s.delete(FeedUtilsKt.getLastStandardCharIndex(s.toString()), s.length());
                this.state.setSelection(s.toString().length());
                // The flag makes listeners fire once per overflow episode: with a max of 10, first
                // reaching 11 notifies them, but later overflows while the flag is still set do
                // not.
                if (!this.state.extraFlag) {
                    for (Function0<Unit> listener : this.state.maxCountListeners) {
                        listener.invoke();
                    }
                }
                LimitedEditText target = this.state;
                target.extraFlag = true;
            } else {
                // Only growth within the limit clears the flag. With a max of 10, shrinking from
                // 11 to 8 keeps it set, and the next increase to 9 resets it.
                if (increased) {
                    this.state.extraFlag = length > this.state.maxCount;
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    public MaxLengthTextWatcher(LimitedEditText state) {
        this.state = state;
    }
}
