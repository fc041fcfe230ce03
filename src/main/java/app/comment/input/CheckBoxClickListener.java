/*
 * Passes check box clicks to the listener the ForwardGuideView holds at click time, so the host
 * can swap or clear it later; a null listener ignores the click.
 */
package app.comment.input;

import android.view.View;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final ForwardGuideView host;

    @Override
    public final void onClick(View it) {
        View.OnClickListener listener = host.getCheckBoxClickListener();
        if (listener != null) {
            listener.onClick(it);
        }
    }

    public CheckBoxClickListener(ForwardGuideView host) {
        this.host = host;
    }
}
