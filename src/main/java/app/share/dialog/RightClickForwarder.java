/*
 * Forwards clicks to whatever right-click listener the dialog view holds when the click happens; a
 * null listener makes the click a no-op.
 */
package app.share.dialog;

import android.view.View;

public final class RightClickForwarder implements View.OnClickListener {
    public final DialogView owner;

    @Override
    public final void onClick(View view) {
        View.OnClickListener clickListener = this.owner.getOnClickRight();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public RightClickForwarder(DialogView owner) {
        this.owner = owner;
    }
}
