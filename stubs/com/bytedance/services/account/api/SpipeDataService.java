// Stand-in for the vendor's account service SDK: the signed-in user's data.
package com.bytedance.services.account.api;

import android.app.Activity;

public interface SpipeDataService {
    boolean isLogin();

    long getUserId();

    String getUserName();

    String getScreenName();

    String getAvatarUrl();

    String getUserDescription();

    int getUserGender();

    void gotoLoginActivity(Activity activity);

    void invalidateSession();

    void addAccountListener(OnAccountRefreshListener listener);

    void removeAccountListener(OnAccountRefreshListener listener);
}
