/*
 * Serves decoration lookups from the shared DecorationCache, which maps user ids to URLs and holds
 * the listener list. A cache hit is pushed to listeners through notifyDecorationLoaded, and a miss
 * starts a network request with a callback bound to the user id. The auth config is read from
 * account settings as a JSON string and searched for the entry whose type matches.
 */
package com.ss.android.common.helper

import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.ttnet.utils.RetrofitUtils
import user.decoration.DecorationCache
import user.decoration.DecorationListener
import user.decoration.UserDecorationCallback
import org.json.JSONObject

/**
 * Description：业务功能接口实现类
 */
class DecorationServiceImpl : DecorationService {

    override fun fetchUserUrl(userId: Long, url: String?) {
        // Ids of zero or below are ignored.
        if (userId <= 0) {
            return
        }
        // A supplied URL is stored first, so the check below finds it and notifies right away
        // without a network call.
        if (!StringUtils.isEmpty(url)) {
            DecorationCache.trimCache()
            DecorationCache.decorationCache[userId] = url!!
        }
        // A cached empty string counts as a miss and triggers a fetch.
        if (DecorationCache.decorationCache.containsKey(userId) && !StringUtils.isEmpty(DecorationCache.decorationCache[userId])) {
            DecorationCache.notifyDecorationLoaded(userId, DecorationCache.decorationCache[userId]!!)
        } else {
            DecorationCache.trimCache()
            val api = RetrofitUtils.createOkService("https://api.example", IUserDecorationApi::class.java)
            val callback = UserDecorationCallback(userId)
            // The response is handled asynchronously by UserDecorationCallback for this user id.
            api.getDecoration(userId).enqueue(callback)
        }
    }

    override fun updateLocalUserDecorationUrl(userId: Long, url: String?) {
        // Unlike fetchUserUrl, this neither trims the cache nor notifies listeners, and an empty
        // URL evicts the entry.
        if (StringUtils.isEmpty(url)) {
            DecorationCache.decorationCache.remove(userId)
        } else {
            DecorationCache.decorationCache[userId] = url!!
        }
    }

    override fun getUserAuthConfig(): String? {
        val settings = SettingsManager.obtain(AccountSettings::class.java) as AccountSettings
        return settings.userAuthConfig
    }

    override fun getConfigObject(authType: String?): JSONObject? {
        val iAccountSettings = SettingsManager.obtain(AccountSettings::class.java) as AccountSettings
        val config = iAccountSettings.userAuthConfig
        // Expects an object holding a type_config array of objects, each with a type string; the
        // first match is returned, and an empty config, a parse error or no match gives null.
        if (!StringUtils.isEmpty(config)) {
            try {
                val configObject = JSONObject(config)
                val typeConfig = configObject.optJSONArray("type_config")
                typeConfig?.let {
                    val length = typeConfig.length()
                    for (i in 0 until length) {
                        val typeObject = typeConfig.optJSONObject(i)
                        // optString never returns null, so a null authType matches nothing and the
                        // method returns null.
                        if (authType == (typeObject.optString("type"))) {
                            return typeObject
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun registerListener(listener: DecorationListener) {
        DecorationCache.callbacks.add(listener)
    }

    override fun unregisterListener(listener: DecorationListener) {
        DecorationCache.callbacks.remove(listener)
    }
}
