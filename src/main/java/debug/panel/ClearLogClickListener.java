/*
 * Debounced click action that empties the owning dialog's log text view, when there is one, and
 * clears its stored log lines.
 */
package debug.panel;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

public final class ClearLogClickListener extends DebouncedClickListener {

    public final DebugDialog owner;

    public ClearLogClickListener(DebugDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onAction(@Nullable View view) {
        {
            TextView textView = owner.logText;
            if (textView != null) {
                textView.setText("");
            }
        }
        // The stored lines are cleared even when logText is null.
        owner.logLines.clear();
    }

}
