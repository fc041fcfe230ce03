package com.bytedance.ugc.ugcapi.view.follow.service

import com.bytedance.news.common.service.manager.IService

/** The host's forced login before a follow, looked up through ServiceManager. */
interface IFollowForceLoginService : IService {
    /** True when a follow by a logged-out user must log in first. */
    fun isFollowForceLogin(): Boolean

    fun doLogin()
}
