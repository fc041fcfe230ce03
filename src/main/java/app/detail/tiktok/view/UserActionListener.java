/*
 * Account client that does nothing when a user loads. After any user action completes, whatever
 * the error code, it passes the fragment's current media and the user to
 * ActionUtils.syncFollowInfo.
 */
package app.detail.tiktok.view;

import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.utils.ActionUtils;

public class UserActionListener implements ISpipeUserClient {

    public final TikTokDetailFragment fragment;

    public UserActionListener(TikTokDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onUserLoaded(int error, BaseUser baseUser) {

    }

    @Override
    public void onUserActionDone(int error, int action, BaseUser baseUser) {
        ActionUtils.syncFollowInfo(TikTokDetailFragment.getDetailParamsOf(fragment).media, baseUser);
    }
}
