/*
 * Relays keyboard events to LoginView.animateLayout so the layout follows the keyboard.
 */
package app.login.phone;

import app.keyboard.KeyboardListener;

public final class ProgressListener implements KeyboardListener {
    public final LoginView owner;

    public ProgressListener(LoginView loginView) {
        this.owner = loginView;
    }

    @Override
    public void onKeyboardChanged(boolean shown, int height, int rawHeight) {
        LoginView.animateLayout(owner, height, shown);
    }

    @Override
    public void onKeyboardHeight(int height) {
        // A bare height report always passes shown as true, because a reported height implies a
        // visible keyboard.
        LoginView.animateLayout(owner, height, true);
    }
}
