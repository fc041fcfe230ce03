/*
 * On click, calls the block of the title-description view's current data with no arguments, and
 * skips the call when no data is bound.
 */
package app.ui.component.button;

import android.view.View;

public final class SecondaryButtonClickListener implements View.OnClickListener {
    public final TitleDescItemView host;

    @Override
    public final void onClick(View v) {
        TitleDescData data = this.host.getData();
        if (data != null) {
            data.getBlock().invoke();
        }
    }

    public SecondaryButtonClickListener(TitleDescItemView host) {
        this.host = host;
    }
}
