/*
 * On every click, invokes the share-copied view's cancel callback, read from its field at that
 * moment; the clicked view is unused.
 */
package app.share.dialog;

import android.view.View;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final ShareCopiedView owner;

    @Override
    public final void onClick(View view) {
        this.owner.cancelClick.invoke();
    }

    public SecondaryActionClickListener(ShareCopiedView owner) {
        this.owner = owner;
    }
}
