/*
 * Supplies the account SDK with its settings: the host depends on whether BoeHelper is enabled,
 * the context comes from the application, and the remaining flags are fixed. The monitor and
 * network adapters are loaded by reflection on first request and cached in their public fields. A
 * failed load prints the stack trace and returns null, leaving the field null so the next call
 * tries again. Setting a field directly before the first call skips reflection entirely.
 */
package account.config

import android.content.Context
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.Logger
import app.token.account.service.AccountService
import app.token.account.listener.TokenListener
import account.login2.RequestClient
import app.boe.config.BoeHelper
import sdk.AccountSdkConfig
import accountcore.monitor.AccountMonitor

open class AccountConfig : AccountSdkConfig {
    /**
     * Exposed as a plain field so Java callers can assign an adapter directly; once non-null,
     * getMonitor returns it unchanged.
     */
    @JvmField
    var monitorAdapter: AccountMonitor? = null
    @JvmField
    var networkAdapter: RequestClient? = null
    override fun getHost(): String {
        // Checked on every call, so toggling BoeHelper switches the host without rebuilding this
        // config.
        return if (BoeHelper.inst().isEnabled()) "staging.service.example" else "prod.service.example"
    }

    override fun getAccountService(): AccountService {
        return SdkHolder()
    }

    override fun getApplicationContext(): Context {
        return SupremeApplication.appContext
    }

    override fun getMonitor(): AccountMonitor? {
        if (monitorAdapter == null) {
            Logger.d("AbsTTAccountConfig", "call getMonitor")
            // 通过反射加载监控适配器
            monitorAdapter = try {
                // newInstance needs a public no-argument constructor; a missing class or a failed
                // cast is caught below like any other Exception.
                Class.forName("com.ss.android.account.adapter.MonitorAdapter").newInstance() as AccountMonitor
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }
        return monitorAdapter
    }

    override fun getNetwork(): RequestClient? {
        if (networkAdapter == null) {
            Logger.d("AbsTTAccountConfig", "call getNetwork")
            // 通过反射加载网络适配器
            networkAdapter = try {
                Class.forName("com.ss.android.account.adapter.NetworkAdapter").newInstance() as RequestClient
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }
        return networkAdapter
    }

    override fun isSdkLogEnabled(): Boolean {
        return true
    }

    override fun getTokenListener(): TokenListener {
        return NoopCallback()
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun isHttpsEnabled(): Boolean {
        return true
    }
}
