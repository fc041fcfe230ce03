/*
 * Click handler that closes the page's activity and plays a left-enter, right-exit transition.
 */
package app.profile.edit;

import android.view.View;

import com.lorrarex.android.community.supreme.R;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final /* synthetic */ EditProfilePage this$0;

    public FinishActivityClickListener(EditProfilePage editProfilePage) {
        this.this$0 = editProfilePage;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.getActivity().finish();
        // Called right after finish, so this transition replaces the default exit animation.
        this.this$0.getActivity().overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }
}
