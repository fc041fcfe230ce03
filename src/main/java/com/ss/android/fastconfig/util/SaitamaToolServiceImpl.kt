/*
 * Stores caller identity in shared static fields and hands out one of two bridge module types.
 * setUidAndGid and clearUidAndGid both write the uid/gid pair while holding the FloatWindowView
 * class lock, so anything reading under that lock sees both values change together. setUidAndGid
 * also holds FastConfigManager.lock around the write.
 */
package com.ss.android.fastconfig.util

import android.text.TextUtils
import app.bridge2.AppEnvBridgeModule
import app.bridge2.AppEnvBridgeModule2
import app.debug.fastconfig.manager.FastConfigManager
import d.a.a.floatwindow.drag.FloatWindowManager
import d.a.a.floatwindow.drag.FloatWindowView
import d.a.a.floatwindow.drag.ShowFloatRunnable
import com.ss.android.saitama_tool.ISaitamaToolService

class SaitamaToolServiceImpl : ISaitamaToolService {
    override fun setUidAndGid(uid: String, gid: String) {
        synchronized(FastConfigManager.lock) {
            val oldUid = FloatWindowView.uid
            synchronized(FloatWindowView::class.java) {
                FloatWindowView.uid = uid
                FloatWindowView.gid = gid
            }
        }
    }

    override fun clearUidAndGid() {
        // While FloatWindowView.stopClearing is set, the ids are kept and no float window is
        // scheduled.
        if (FloatWindowView.stopClearing) return
        synchronized(FloatWindowView::class.java) {
            FloatWindowView.uid = ""
            FloatWindowView.gid = ""
        }
        // Posts a ShowFloatRunnable one second later; if there is no manager instance or it has no
        // handler, nothing is posted.
        FloatWindowManager.instance?.let { manager ->
            manager.handler?.postDelayed(ShowFloatRunnable(manager), 1000L)
        }
    }

    override fun setUserEmail(userEmail: String?) {
        if (!TextUtils.isEmpty(userEmail)) {
            // The token is the text before the first '@', e.g. "a.b@host" gives "a.b". An address
            // without '@' yields the whole string, and null or empty input leaves all four fields
            // untouched.
            val userToken = userEmail?.split("@")?.get(0)
            FastConfigManager.userEmail = userEmail
            // Each cache is reset to null alongside its value.
            FastConfigManager.userEmailCache = null
            FastConfigManager.userToken = userToken
            FastConfigManager.userTokenCache = null
        }
    }

    override fun getJsBridge(type: Int): Any {
        // Only type 1 gets AppEnvBridgeModule; any other value, including 0 or a negative, gets
        // AppEnvBridgeModule2.
        return if (type == 1) {
            AppEnvBridgeModule()
        } else {
            AppEnvBridgeModule2()
        }
    }
}
