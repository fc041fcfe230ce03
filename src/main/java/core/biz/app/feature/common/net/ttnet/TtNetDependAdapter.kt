package core.biz.app.feature.common.net.ttnet

import android.content.Context
import app.info.AppInfoManager
import com.android.community.supreme.base.SupremeApplication
import com.ss.android.common.lib.AppLogNewUtils
import com.bytedance.ttnet.ITTNetDepend
import org.json.JSONObject

/**
 * What the app supplies to TTNet: its context and app id, the host suffix of its servers, a
 * preferences file for the values the network stack keeps (dns, tnc config, ...), and event
 * reporting through AppLog.
 */
class TtNetDependAdapter private constructor() : ITTNetDepend {

    companion object {
        private const val SP_NAME = "ttnet_provider"

        @Volatile
        private var instance: TtNetDependAdapter? = null

        @JvmStatic
        fun getInstance(): TtNetDependAdapter {
            return instance ?: synchronized(TtNetDependAdapter::class.java) {
                instance ?: TtNetDependAdapter().also { instance = it }
            }
        }
    }

    override fun getContext(): Context = SupremeApplication.getContext()

    override fun getAppId(): Int = AppInfoManager.APP_ID

    override fun getHostSuffix(): String = ".app.example"

    override fun getProviderString(context: Context?, key: String?, defaultValue: String?): String? {
        val ctx = context ?: getContext()
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue)
    }

    override fun saveMapToProvider(context: Context?, map: MutableMap<String, *>?) {
        if (map.isNullOrEmpty()) return
        val ctx = context ?: getContext()
        val editor = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
        for ((key, value) in map) {
            editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    override fun mobOnEvent(context: Context?, eventName: String?, labelName: String?, extraJson: JSONObject?) {
        val params = extraJson ?: JSONObject()
        params.put("label", labelName)
        AppLogNewUtils.onEventV3(eventName, params)
    }
}
