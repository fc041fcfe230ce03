/*
 * Click handler that stores privacy acceptance and then runs a caller-supplied action.
 */
package app.feed.privacy;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final /* synthetic */ Function0 $action;

    public ActionClickListener(Function0 function0) {
        this.$action = function0;
    }

    @Override
    public final void onClick(View view) {
        // Acceptance is saved first, so the action already sees the accepted flag.
        PrivacyPrefs.INSTANCE.acceptPrivacy();
        this.$action.invoke();
    }
}
