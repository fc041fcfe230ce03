/*
 * Click handler that forwards a click to the generate view's callback as a next request, reading
 * the callback field on every click.
 */
package app.invite.code.view;

import android.view.View;

public final class NextClickListener implements View.OnClickListener {
    public final InviteCodeGenerateView host;

    public NextClickListener(InviteCodeGenerateView inviteCodeGenerateView) {
        this.host = inviteCodeGenerateView;
    }

    @Override
    public final void onClick(View view) {
        this.host.callback.onNextClick();
    }
}
