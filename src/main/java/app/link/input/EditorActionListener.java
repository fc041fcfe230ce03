/*
 * Confirms a LinkInputView's input when the keyboard's done action fires and consumes that event.
 * Any other editor action returns false, so default handling proceeds.
 */
package app.link.input;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final LinkInputView host;

    public EditorActionListener(LinkInputView host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView source, int actionId, KeyEvent event) {
        // 6 is the IME "done" action
        if (actionId != 6) {
            return false;
        }
        host.confirmInternal();
        return true;
    }
}
