/*
 * Handles a back click in the invite-code dialog by notifying it of the close, then finishing its
 * activity with a custom transition.
 */
package app.invite.code.view2;

import android.view.View;

import com.lorrarex.android.community.supreme.R;

public final class BackClickListener implements View.OnClickListener {
    public final InviteCodeDialog navigator;

    public BackClickListener(InviteCodeDialog inviteCodeDialog) {
        this.navigator = inviteCodeDialog;
    }

    @Override
    public final void onClick(View view) {
        navigator.onCloseRequested();
        navigator.getActivity().finish();
        // This must follow finish so that the left-enter, right-exit animations replace the
        // default exit animation.
        navigator.getActivity().overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }
}
