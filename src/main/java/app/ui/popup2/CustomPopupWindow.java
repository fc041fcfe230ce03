/*
 * PopupWindow subclass restricted to its library group, exposing one static constant set to zero.
 */
package app.ui.popup2;

import android.widget.PopupWindow;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CustomPopupWindow extends PopupWindow {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
