/*
 * Contract for avatar decoration: it caches and fetches each user's decoration URL, reads the
 * account's avatar permission config and picks the entry for an auth type, and registers
 * listeners.
 */
package com.ss.android.common.helper

import com.bytedance.news.common.service.manager.IService
import user.decoration.DecorationListener
import org.json.JSONObject

/**
 *  头像装饰业务功能接口
 */
interface DecorationService : IService {

    /**
     * 获取装饰的url
     */
    fun fetchUserUrl(userId: Long, url: String?)

    /**
     * 更新本地装饰
     */
    fun updateLocalUserDecorationUrl(userId: Long, url: String?)

    /**
     * 获取用户头像权限配置的json string
     */
    fun getUserAuthConfig(): String?

    /**
     * 获取authType对应的配置jsonObject
     */
    fun getConfigObject(authType: String?): JSONObject?

    fun registerListener(listener: DecorationListener)

    fun unregisterListener(listener: DecorationListener)
}
