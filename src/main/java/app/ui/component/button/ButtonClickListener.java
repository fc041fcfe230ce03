/*
 * Runs the block of the host's current item on each click; if the host has no item yet, the click
 * is ignored.
 */
package app.ui.component.button;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final IconItemView host;

    @Override
    public final void onClick(View v) {
        IconItemData data = this.host.getItem();
        if (data != null) {
            data.getBlock().invoke();
        }
    }

    public ButtonClickListener(IconItemView host) {
        this.host = host;
    }
}
