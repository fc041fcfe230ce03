/*
 * Click handler that reports the SYSTEM share channel to the share menu's callback as the chosen
 * share item.
 */
package app.invite.code.view;

import android.view.View;

import app.share.channel.ShareChannel;

public final class SystemShareListener implements View.OnClickListener {
    public final ShareMenuView host;

    public SystemShareListener(ShareMenuView shareMenuView) {
        this.host = shareMenuView;
    }

    @Override
    public final void onClick(View view) {
        this.host.getCallback().onShareItemSelected(ShareChannel.SYSTEM);
    }
}
