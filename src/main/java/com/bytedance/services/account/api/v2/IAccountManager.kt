package com.bytedance.services.account.api.v2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.account.api.IDiggLoginCallback

/**
 * Sign-in entry points that other modules reach through the service manager.
 */
interface IAccountManager : IService {
    /** Opens sign-in. */
    fun login(context: Context)

    /** True when a like must wait for sign-in. */
    fun blockDiggIfNotLogin(): Boolean

    /** Opens sign-in for a like; the callback resumes the like afterwards. */
    fun loginByDigg(activity: Activity, callback: IDiggLoginCallback, extras: Bundle)
}
