/*
 * Declares a service contract for live-status checks, app foreground and background hooks, account
 * token and uid lookup, adding live users with animation, and check-interval settings.
 */
package com.bytedance.ugc.ugcapi

import com.bytedance.android.gaia.activity.AppHooks
import com.bytedance.news.common.service.manager.IService

interface IUgcLiveService : IService {
    fun onCheckIsLiving(isLiving: Boolean)
    fun addAppBackgroundListener(backgroundCallback: AppHooks.AppBackgroundHook)
    fun getDouYinAccessToken(): String
    fun getDouYinSecUid(): String
    fun isAppForeground(): Boolean
    fun addLiveUserWithAnimation(uid: Long, roomSchema: String?, isLive: Boolean, liveBusinessType: Int)
    fun getMinCheckInterval(): Int
    fun getPollingCheckInterval(): Int
}
