/*
 * Click handler that forwards a click to the generate view's callback as a previous request,
 * reading the callback field on every click.
 */
package app.invite.code.view;

import android.view.View;

public final class PrevClickListener implements View.OnClickListener {
    public final InviteCodeGenerateView host;

    public PrevClickListener(InviteCodeGenerateView inviteCodeGenerateView) {
        this.host = inviteCodeGenerateView;
    }

    @Override
    public final void onClick(View view) {
        this.host.callback.onPrevClick();
    }
}
