/*
 * On click, tells the fragment's callback that closing was requested, then finishes the host
 * activity and sets its exit animation. overridePendingTransition is called after finish so that
 * the animation applies to that finish.
 */
package app.guide.tour;

import android.view.View;

import com.lorrarex.android.community.supreme.R;

public final class FinishClickListener implements View.OnClickListener {
    public final ProfileSetupFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.fragment.getCallback().onCloseRequested();
        this.fragment.getActivity().finish();
        this.fragment.getActivity().overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    public FinishClickListener(ProfileSetupFragment profileSetupFragment) {
        this.fragment = profileSetupFragment;
    }
}
