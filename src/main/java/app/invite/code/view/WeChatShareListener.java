/*
 * Click handler that reports the WX share channel to the share menu's callback as the chosen share
 * item.
 */
package app.invite.code.view;

import android.view.View;

import app.share.channel.ShareChannel;

public final class WeChatShareListener implements View.OnClickListener {
    public final ShareMenuView host;

    public WeChatShareListener(ShareMenuView shareMenuView) {
        this.host = shareMenuView;
    }

    @Override
    public final void onClick(View view) {
        this.host.getCallback().onShareItemSelected(ShareChannel.WX);
    }
}
