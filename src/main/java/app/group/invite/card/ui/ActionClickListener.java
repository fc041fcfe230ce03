/*
 * Click handler for the empty invite view that asks the view's callback to retry, looking the
 * callback up on every click.
 */
package app.group.invite.card.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final EmptyInviteView host;

    public ActionClickListener(EmptyInviteView emptyInviteView) {
        this.host = emptyInviteView;
    }

    @Override
    public final void onClick(View view) {
        this.host.getCallback().onRetryRequested();
    }
}
