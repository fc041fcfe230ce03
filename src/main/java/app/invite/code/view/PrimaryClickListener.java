/*
 * Click handler for the share menu's primary button that asks the menu's callback to save the
 * image.
 */
package app.invite.code.view;

import android.view.View;

public final class PrimaryClickListener implements View.OnClickListener {
    public final ShareMenuView host;

    public PrimaryClickListener(ShareMenuView shareMenuView) {
        this.host = shareMenuView;
    }

    @Override
    public final void onClick(View view) {
        this.host.getCallback().onSaveImage();
    }
}
