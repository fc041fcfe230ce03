package com.ss.android.account.app.social;

import com.ss.android.account.model.BaseUser;

/** Callbacks for a user's profile being loaded and for a follow / block action on a user. */
public interface ISpipeUserClient {

    void onUserLoaded(int error, BaseUser user);

    void onUserActionDone(int error, int action, BaseUser user);
}
