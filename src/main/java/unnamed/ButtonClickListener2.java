/*
 * Handles clicks for a LightPostCard target. Kind 0 launches a DeletePostCoroutine for the card's
 * post. Kind 1 dismisses the card's delete dialog and then calls
 * SubWindowPresenter.dismissWithDefaults on the card.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.feed.light.more.DeletePostCoroutine;
import app.feed.light.more.LightPostCard;
import app.subwindow.SubWindowPresenter;

import com.android.community.supreme.generated.Feed;

public final class ButtonClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LightPostCard lightPostCard = (LightPostCard) this.target;
                Feed.Post post = lightPostCard.post;
                // launchWhenCreated starts the coroutine in the card's lifecycle scope only once
                // that lifecycle is at least CREATED.
                LifecycleOwnerKt.getLifecycleScope(lightPostCard).launchWhenCreated(new DeletePostCoroutine(lightPostCard, post, null));
                return;
            case 1:
                Dialog dialog = ((LightPostCard) this.target).deleteDialog;
                // deleteDialog can be null; the check then skips dismiss but still runs the
                // sub-window dismissal below.
                if (dialog != null) {
                    dialog.dismiss();
                }
                LightPostCard lightPostCard2 = (LightPostCard) this.target;
                SubWindowPresenter.dismissWithDefaults$default(lightPostCard2, null, false, 3, null);
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}
