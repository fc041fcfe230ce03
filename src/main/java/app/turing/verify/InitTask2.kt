/*
 * Sets up the shared ServiceConfig state once and then registers the SDK proxy for event
 * callbacks. Setup runs under a lock on ServiceConfig and is skipped once initialized is true, so
 * repeated or concurrent runs create the handler and storage and make the first schedule only
 * once. A stored config is reread, given a fresh available_time and written back before
 * scheduling.
 */
package app.turing.verify

import android.os.Handler
import turing.verify.app.SdkAppProvider
import app.turing.verify.app.SdkProxy
import app.turing.verify.host.SdkHostContext
import host.ServiceConfig
import app.turing.verify.host.ServiceDefaults
import app.turing.verify.storage.StorageHelper
import app.turing.verify.storage.StorageImpl
import org.json.JSONException
import org.json.JSONObject

open class InitTask2 (
    b1: VerifyManager?,
    val manager: VerifyConfig
) : Runnable {
    override fun run() {
        val context = manager.context
        val provider = SdkAppProvider()
        synchronized(ServiceConfig) {
            if (!ServiceConfig.initialized) {
                ServiceConfig.configProvider = SdkHostContext(provider)
                // The handler is bound to the looper of the provider installed just above, so
                // configProvider must be set first.
                ServiceConfig.handler = Handler(
                    ServiceConfig.configProvider.getLooper()
                )
                synchronized(StorageHelper) { StorageHelper.storage = StorageImpl(context) }
                // Storage must be assigned before this read. With no stored config, the whole JSON
                // block is skipped.
                val config = StorageHelper.readConfig()
                if (config != null) {
                    try {
                        ServiceConfig.configJson = JSONObject(config)
                        val currentTimeMillis = System.currentTimeMillis()
                        var common =
                            ServiceConfig.configJson.optJSONObject("common")
                        if (common == null) {
                            common =
                                ServiceDefaults.defaults.optJSONObject("common")
                        }
                        // available_time is now plus common.period. If the stored config has no
                        // common section, the defaults' common section is used, and if period is
                        // absent the value is 30000. For example, now 1,000,000 with no period
                        // gives 1,030,000.
                        ServiceConfig.configJson.put(
                            "available_time",
                            currentTimeMillis + (common ?: JSONObject()).optLong(
                                "period",
                                30000L
                            )
                        )
                        StorageHelper.writeConfig(ServiceConfig.configJson.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // 读取以触发惰性初始化
                ServiceConfig.featureSwitch
                if (ServiceConfig.section("common").optInt("skip_launch", 0) == 1) {
                    ServiceConfig.schedule(ServiceConfig.nextDelay(true))
                } else {
                    ServiceConfig.schedule(0L)
                }
                ServiceConfig.initialized = true
            }
        }
        // Runs on every call, even when setup was already done, so each run appends the proxy to
        // eventCallbacks again.
        val proxy = SdkProxy.proxy
        val list = ServiceConfig.eventCallbacks
        synchronized(list) { list.add(proxy) }
    }

}
