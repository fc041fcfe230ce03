/*
 * Handles a click that follows a user, accepting a click only while no request is pending and
 * FollowForceLoginManager has not forced a login. An accepted click marks the helper as requested,
 * then looks up IFollowButtonService through ServiceManager. The class also implements relation,
 * user and force-login callbacks whose bodies do nothing, and it defines an inner observer for
 * FollowInfoLiveData updates.
 */
package com.bytedance.ugc.ugcapi.view.follow.extension.helper

import android.view.View

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.followrelation.FollowForceLoginManager
import com.bytedance.ugc.ugcapi.view.follow.service.IFollowButtonService
import com.bytedance.ugc.ugcapi.view.follow.service.callback.IRelationStateCallback
import com.bytedance.ugc.ugcbase.FollowInfoLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.account.model.BaseUser

class FollowUserHelper : BaseFollowHelper(), IRelationStateCallback, ISpipeUserClient, FollowForceLoginManager.Callback {
    /**
     * Set on the first accepted click; nothing in this class clears it, so later clicks are
     * ignored.
     */
    var requested = false

    override fun doClick(v: View?) {
        // The order matters: tryForceLogin is called only when no request is pending. A true
        // result, meaning a login was forced, leaves requested false so a later click can try
        // again.
        if (!requested && !FollowForceLoginManager.instance.tryForceLogin(this)) {
            requested = true
            if (ServiceManager.getService(IFollowButtonService::class.java) != null) {
                throw NullPointerException()
            }
        }
    }

    override fun onUserLoaded(error: Int, baseUser: BaseUser?) {}

    override fun onRelationStatusLoaded(userId: Long, relationShip: Int) {
    }

    override fun onUserActionDone(error: Int, action: Int, baseUser: BaseUser?) {}

    inner class LiveDataObserver : SimpleUGCLiveDataObserver<SimpleUGCLiveData>() {
        override fun doChanged(data: SimpleUGCLiveData) {
            // The cast makes any SimpleUGCLiveData that is not a FollowInfoLiveData fail with
            // ClassCastException.
            data as FollowInfoLiveData
            throw NullPointerException()
        }
    }

    companion object {

        const val defaultState: Int = 0
    }
}
