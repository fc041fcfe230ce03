package app.ui.button;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final SwitchItem.SwitchBuilder item;
    public final SwitchItem.SwitchStateListener handler;

    @Override
    public final void onClick(View view) {
        // The switch state is read at click time, so the handler gets the current value rather
        // than one captured earlier.
        this.handler.onStateChanged(this.item.switchView.currentState);
    }

    public ItemActionClickListener(SwitchItem.SwitchBuilder item, SwitchItem.SwitchStateListener handler) {
        this.item = item;
        this.handler = handler;
    }
}
