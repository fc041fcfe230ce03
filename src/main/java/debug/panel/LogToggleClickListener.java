/*
 * Debounced action that flips owner.ready and hides or shows the dialog's log text view, changing
 * the toggle button's label to match.
 */
package debug.panel;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

public final class LogToggleClickListener extends DebouncedClickListener {

    public final DebugDialog owner;

    public LogToggleClickListener(DebugDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onAction(@Nullable View view) {
        // The compound assignment flips ready and tests the new value: true hides the log and
        // labels the button "show log box", false shows the log and labels it "hide log box".
        if (owner.ready ^= true) {
            {
                TextView textView = owner.logText;
                if (textView != null)
                    textView.setVisibility(View.GONE);
            }
            {
                TextView textView = owner.hideShowButton;
                if (textView != null)
                    textView.setText("显示日志框");
            }
        } else {
            {
                TextView textView = owner.logText;
                if (textView != null)
                    textView.setVisibility(View.VISIBLE);
            }
            {
                TextView textView = owner.hideShowButton;
                if (textView != null)
                    textView.setText("隐藏日志框");
            }
        }
    }

}
