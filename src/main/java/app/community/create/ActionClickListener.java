/*
 * Forwards a click to the dismiss handler of the community creation view's callback, so the
 * listener holds no dismissal logic itself.
 */
package app.community.create;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final CommunityCreateView host;

    public ActionClickListener(CommunityCreateView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getCallback().onDismiss();
    }
}
