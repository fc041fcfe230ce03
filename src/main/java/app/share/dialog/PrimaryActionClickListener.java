/*
 * On every click, invokes the share-copied view's confirm callback, read from its field at that
 * moment; the clicked view is unused.
 */
package app.share.dialog;

import android.view.View;

public final class PrimaryActionClickListener implements View.OnClickListener {
    public final ShareCopiedView owner;

    @Override
    public final void onClick(View view) {
        this.owner.confirmClick.invoke();
    }

    public PrimaryActionClickListener(ShareCopiedView owner) {
        this.owner = owner;
    }
}
