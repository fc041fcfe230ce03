/*
 * Forwards a click to the left or right listener of a SupremeDialogView target, chosen by kind.
 */
package unnamed;

import android.view.View;

import app.share.dialog.SupremeDialogView;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The listener is read at click time, so one set after this object was built is
                // still used; a null listener drops the click.
                View.OnClickListener onClickLeft = ((SupremeDialogView) this.target).getOnClickLeft();
                if (onClickLeft != null) {
                    onClickLeft.onClick(view);
                    return;
                }
                return;
            case 1:
                // Kind 1 mirrors kind 0, using the right listener.
                View.OnClickListener onClickRight = ((SupremeDialogView) this.target).getOnClickRight();
                if (onClickRight != null) {
                    onClickRight.onClick(view);
                    return;
                }
                return;
            default:
                // Any other kind throws NullPointerException, since throw null raises one.
                throw null;
        }
    }
}
