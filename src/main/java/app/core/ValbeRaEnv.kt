/*
 * Sets up one process-wide host for the Lynx bid service and the Lynx runtime. initEnv registers a
 * LynxBidServiceImpl under "default_bid" with ServiceManager2, fetches it back through this
 * object's getService, and attaches this host to it. It then installs the Lynx log delegate,
 * applies debug mode and env options from GlobalState.defaultConfig, and reports how long setup
 * took. serviceContext answers debug-mode queries and service lookups from its own
 * DefaultDependencyProvider, apart from the ServiceManager2 registry that getService reads. Host
 * logging goes through GeckoUtils, while loggerWrapper wraps a listener that ignores everything.
 */
package app.core

import app.eventlog.AppHelper
import app.lynx.report.LynxLogDelegate
import bullet.lynx.LynxBidServiceImpl
import bullet.service.base.LogListener
import bullet.service.base.api.DependencyProvider
import bullet.service.base.api.LogLevel
import bullet.service.base.api.LoggerWrapper
import bullet.service.base.api.ServiceBase
import bullet.service.base.api.ServiceContext
import bullet.service.base.api.ServiceHost
import bullet.service.base.lynx.LynxBidService
import bullet.service.base.manager.ServiceManager2
import com.bytedance.ies.bullet.service.base.impl.DefaultDependencyProvider
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.base.LLog
import common.context.GeckoUtils
import org.json.JSONObject

object ValbeRaEnv : ServiceHost {
    override val loggerWrapper: LoggerWrapper = LoggerWrapper(NoopLogger(), "")

    override val serviceContext: ServiceContext = object : ServiceContext {
        // Read once when the context object is built, so later changes to the config do not reach
        // isDebugMode.
        private val debugMode: Boolean = GlobalState.defaultConfig.isDebugMode()
        private val dependencyProvider: DependencyProvider = DefaultDependencyProvider()
        override fun isDebugMode(): Boolean {
            return debugMode
        }

        override fun <T> getService(clazz: Class<T>): T? {
            return getDependencyProvider()[clazz]
        }

        fun getDependencyProvider(): DependencyProvider {
            return dependencyProvider
        }
    }
    override val bid: String
        get() = "default_bid"

    fun initEnv() {
        // Initialization is best-effort: any Throwable is caught and logged, so a failure part-way
        // leaves the env partly set up.
        try {
            val start = System.nanoTime()
            // Without a monitor in GlobalState, setup stops here silently: nothing is registered,
            // and no timing event or done message is logged.
            val envParams = GlobalState.monitor ?: return
            ServiceManager2.getInstance().register(
                "default_bid",
                LynxBidService::class.java,
                LynxBidServiceImpl(envParams)
            )
            // reload runs before the service is attached and the Lynx env is configured, and
            // release runs after; both are skipped when provider is null.
            GlobalState.provider?.reload()
            getService(LynxBidService::class.java)?.attach(this)
            addLoggingDelegate()
            LynxEnv.f().b(GlobalState.defaultConfig.isDebugMode())
            LynxEnv.f().a(GlobalState.defaultConfig.getLynxEnvOption())
            GlobalState.provider?.release()
            // Converts nanoseconds to milliseconds as a float, so a run of 2,500,000 ns gives 2.5.
            val coast = (System.nanoTime() - start) / 1000000f
            try {
                val extraEx = JSONObject()
                extraEx.put("lynx_prepared_env", coast)
                GlobalState.sender.monitorEvent("lynx_prepared_env", null, extraEx, null)
            } catch (e: Exception) {
            }
            AppHelper.logInfo(GlobalState.resourceFetcher, "XLynxKit", "ValbeRaEnv init done")
        } catch (throwable: Throwable) {
            logError(throwable, "ValbeRaEnv init failed")
        }
    }

    private fun addLoggingDelegate() {
        LLog.addLoggingDelegate(LynxLogDelegate.delegate)
    }

    fun logError(e: Throwable, extraMsg: String) {
        GeckoUtils.logRejectError(this, e, extraMsg)
    }

    override fun printLog(msg: String, level: LogLevel, subModule: String) {
        GeckoUtils.logBulletMessage(this, msg, level, subModule)
    }

    /**
     * Looks up under the same fixed key that initEnv registers the bid service with.
     */
    override fun <T : ServiceBase> getService(clazz: Class<T>): T? {
        return ServiceManager2.getInstance().getService("default_bid", clazz)
    }

    class NoopLogger : LogListener {
        override fun log(msg: String, level: LogLevel) {}
        override fun logError(e: Throwable, extraMsg: String) {}
        override fun onRegister(bid: String) {}
        override fun onUnRegister() {}
    }
}
