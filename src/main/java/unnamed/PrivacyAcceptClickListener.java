/*
 * Runs a Function0 target on click; kind 1 first calls PrivacyPrefs.acceptPrivacy.
 */
package unnamed;

import android.view.View;

import app.feed.privacy.PrivacyPrefs;

import kotlin.jvm.functions.Function0;

public final class PrivacyAcceptClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PrivacyAcceptClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return;
            case 1:
                // Acceptance is recorded before the callback, so the callback runs only after
                // acceptPrivacy returns.
                PrivacyPrefs.INSTANCE.acceptPrivacy();
                ((Function0) this.target).invoke();
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}
