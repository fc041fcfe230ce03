/*
 * Click listener that calls the stored function every time it fires; the view passed in is unused
 * and the function's result is discarded.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;

    @Override
    public final void onClick(View view) {
        this.callback.invoke();
    }

    public CallbackClickListener(Function0 callback) {
        this.callback = callback;
    }
}
