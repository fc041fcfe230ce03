/*
 * Provides the two hook objects that the network parameter layer calls around API requests.
 * apiHook adds the L1 level of common parameters to URLs and parameter maps, except for one OAuth
 * authorize URL. It also makes sure the anti-spam manager exists before returning the URL for
 * verification, and waits on AppLog's device init. monitorHook receives success and error reports
 * for each call. Both are exposed as static fields through @JvmField.
 */
package app.net.response

import app.common.util.ParamLevel
import app.net.options.BaseRequestOptions
import app.net.request.VerifiedRequestContext
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.infrastruct.ttnet.AntiSpamManager
import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.NetUtil

open class NetworkHooks {

    companion object {
        @JvmField
        val apiHook =  object : NetworkParams.ApiProcessHook<VerifiedRequestContext> {

            override fun addCommonParams(url: String?, fullParams: Boolean): String? {
                // The match is exact string equality, so the authorize URL with a query string or
                // without its trailing slash still gets common parameters.
                if("https://open.platform.example/oauth/authorize/".equals(url)) {
                    return url
                }
                return NetUtil.addCommonParamsWithLevel(url, fullParams, ParamLevel.L1)
            }

            override fun addRequestVertifyParams(
                url: String?,
                isFullParams: Boolean,
                vararg params: Any?
            ): String? {
                val context = SupremeApplication.appContext
                // Lazily create the shared anti-spam manager
                if (AntiSpamManager.instance == null) {
                    // Locking on the class and checking again means concurrent requests create at
                    // most one manager. The outer check skips the lock once the manager exists.
                    synchronized(AntiSpamManager::class.java) {
                        if (AntiSpamManager.instance == null) {
                            AntiSpamManager.instance = AntiSpamManager(context)
                        }
                    }
                }

                // The URL comes back unchanged whatever isFullParams or params contain; no
                // verification parameters are appended here.
                return url

            }

            // Supplies no parameter map for any level.
            override fun getCommonParamsByLevel(level: Int): MutableMap<String, String>? {
                return null
            }


            override fun handleApiError(
                url: String?,
                e: Throwable?,
                timeMillis: Long,
                context: BaseRequestOptions?
            ) {
                // A null context passes the nullable cast, but a non-null context of another
                // BaseRequestOptions type throws ClassCastException.
                val handleContext: VerifiedRequestContext? = context as VerifiedRequestContext?

            }

            override fun handleApiOk(url: String?, timeMillis: Long, context: BaseRequestOptions?) {
                val handleContext: VerifiedRequestContext? = context as VerifiedRequestContext?

            }



            // Delegates initialization waiting entirely to AppLog.
            override fun onTryInit() {
                AppLog.tryWaitDeviceInit()
            }

            // Fills the caller's map in place with the same L1 level that addCommonParams uses for
            // URLs.
            override fun putCommonParams(params: MutableMap<Any, Any>?, fullParams: Boolean) {
                NetUtil.putCommonParamsWithLevel(params, fullParams, ParamLevel.L1)
            }

        }

        @JvmField
        val monitorHook = object : NetworkParams.MonitorProcessHook<VerifiedRequestContext> {

            override fun monitorApiError(
                timeMillis: Long,
                monitorResult: Long,
                url: String?,
                service: String?,
                context: BaseRequestOptions?,
                e: Throwable?
            ) {
                // Same nullable cast as in the api hook: null is accepted and any other context
                // type throws.
                val monitorContext: VerifiedRequestContext? = context as VerifiedRequestContext?
            }

            override fun monitorApiOk(timeMillis: Long, monitorResult: Long,
                                      url: String?, service: String?, context: BaseRequestOptions?) {
                val monitorContext: VerifiedRequestContext? = context as VerifiedRequestContext?
            }
        }
    }
}
