/*
 * Click handler for the share menu's secondary button that asks the menu's callback to copy the
 * link.
 */
package app.invite.code.view;

import android.view.View;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ShareMenuView host;

    public SecondaryClickListener(ShareMenuView shareMenuView) {
        this.host = shareMenuView;
    }

    @Override
    public final void onClick(View view) {
        this.host.getCallback().onCopyLink();
    }
}
