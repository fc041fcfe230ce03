/*
 * Dismisses a SearchPopupController target on click. Kind 0 always dismisses; kind 1 dismisses
 * only when DetailTrackUtils.isDebounced(350L) returns false.
 */
package unnamed;

import android.view.View;

import app.detail.bundle.DetailTrackUtils;
import app.search.suggest.SearchPopupController;

public final class DismissOnClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissOnClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SearchPopupController) this.target).dismiss();
                return;
            case 1:
                // A true result from isDebounced skips this click entirely, so dismiss is not
                // called.
                if (!DetailTrackUtils.isDebounced(350L)) {
                    ((SearchPopupController) this.target).dismiss();
                    return;
                }
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}
