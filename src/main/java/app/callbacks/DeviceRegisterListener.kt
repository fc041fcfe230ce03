/*
 * Reacts to device-registration events; each of the three callbacks sends the same
 * "com.supreme.broadcast.did" broadcast, logs, and may start Gecko. A changed registration also
 * puts the new device id into the "device_id" extra, which may be null. On a local load, Gecko
 * starts only when a non-blank device id already exists, and BelvoRix is then configured: its
 * dependency is installed, it is enabled, its service is found by reflection if none is set, and
 * the service's lifecycle callbacks are registered on the application before preloading.
 */
package app.callbacks

import android.app.Application
import android.content.Intent
import android.util.Log
import com.android.community.supreme.base.SupremeApplication
import com.android.community.supreme.common.infrastruct.anydoor.BelvoRixDepend
import com.ss.android.anywheredoor_api.service.IBelvoRixService
import com.ss.android.deviceregister.DeviceRegisterManager
import app.belvorix.BelvoRixConfig
import app.gecko.init.GeckoManager
import app.toolkit.log.Logger2

object DeviceRegisterListener : DeviceRegisterManager.a {
    override fun onRemoteConfigUpdate(changed: Boolean, checkedEachTime: Boolean) {
        SupremeApplication.getApplication().sendBroadcast(
            Intent(
                "com.supreme.broadcast.did"
            )
        )
        Logger2.info("sc_start_up", "on remote config update")
        // Runs whether or not anything changed, so initGecko is called on every update.
        GeckoManager.initGecko()
    }

    override fun onDeviceRegistrationInfoChanged(did: String?, iid: String?) {
        SupremeApplication.getApplication().sendBroadcast(
            Intent(
                "com.supreme.broadcast.did"
            ).also {
                it.putExtra("device_id", did)
            })
        Logger2.info("sc_start_up", "on did change $did")
        GeckoManager.initGecko()
    }

    override fun onDidLoadLocally(newUser: Boolean) {
        SupremeApplication.getApplication().sendBroadcast(
            Intent(
                "com.supreme.broadcast.did"
            )
        )
        Logger2.info("sc_start_up", "on did load locally")
        Logger2.debug("sc_start_up", "on geckox init, thread: ${Thread.currentThread().name}")
        // With a blank id Gecko is skipped here and left to the other two callbacks, which call it
        // unconditionally.
        if (DeviceRegisterManager.getDeviceId().isNotBlank()) {
            GeckoManager.initGecko()
        }
        Logger2.debug("sc_start_up", "on any door init, thread: ${Thread.currentThread().name}")
        val belvoRixDepend = BelvoRixDepend()
        Log.d("BelvoRixManager", "init:$belvoRixDepend")
        BelvoRixConfig.outDepend = belvoRixDepend
        BelvoRixConfig.enabled = true
        var service = BelvoRixConfig.service
        if (service == null) {
            // 通过反射获取 BelvoRix 服务实现
            try {
                // Invoked with a null receiver, so "inst" must be static; any failure is printed
                // and leaves the service null, which the log at the end reports.
                val original =
                    Class.forName("com.ss.android.anywheredoor.core.BelvoRixServiceImpl")
                        .getDeclaredMethod("inst")
                original.isAccessible = true
                BelvoRixConfig.service = original.invoke(null) as IBelvoRixService
            } catch (e: Exception) {
                e.printStackTrace()
            }
            service = BelvoRixConfig.service
        }
        service?.let {
            if (it.getAnywhereLifeCallbacks() != null) {
                // A context that is not an Application is logged and rethrown, so onDidLoadLocally
                // itself throws and preLoad is skipped.
                val activity = try {
                    belvoRixDepend.getContext() as Application
                } catch (e: Throwable) {
                    Log.e("BelvoRixInitial", "Init BelvoRix Failed, context as activity failed")
                    throw e
                }
                activity.registerActivityLifecycleCallbacks(it.getAnywhereLifeCallbacks()!!)
            }
            // Runs whether or not lifecycle callbacks were registered.
            it.preLoad()
        } ?: Log.e("BelvoRixInitial", "Init BelvoRix Failed, service is null")
    }
}
