/*
 * On each click, reports the switch's current state to the state listener, reading it from the
 * builder's switch view at that moment; the listener itself does not change the state.
 */
package app.ui.button;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final SwitchView.SwitchBuilder item;
    public final SwitchView.SwitchStateListener handler;

    @Override
    public final void onClick(View view) {
        this.handler.onStateChanged(this.item.switchView.currentState);
    }

    public ItemActionClickListener(SwitchView.SwitchBuilder item, SwitchView.SwitchStateListener handler) {
        this.item = item;
        this.handler = handler;
    }
}
