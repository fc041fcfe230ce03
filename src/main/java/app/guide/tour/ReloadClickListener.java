/*
 * Click handler that ignores the clicked view and sends every click to the setup view's callback
 * as an exit request.
 */
package app.guide.tour;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final ProfileSetupView setupView;

    public ReloadClickListener(ProfileSetupView profileSetupView) {
        this.setupView = profileSetupView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.setupView.callback.onExit();
    }
}
