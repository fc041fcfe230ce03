/*
 * Routes verification requests to the registered service that claims the request's code. Before
 * routing, it throttles rapid repeats and logs whether the verify data differs from the stored
 * value. initServices must run before activeVerifier is read, and enabled must be true before
 * verify does anything. One shared instance is exposed through getInstance.
 */
package app.turing.verify

import android.app.Activity
import filter.ComponentChecker
import filter.VerifyDialogController
import verify.dialog.request.TuringRequest
import verify.dialog.request.VerifyDataRequest
import org.json.JSONException
import org.json.JSONObject

open class VerifyManager constructor(initTask: InitTask2?) {
    val services: MutableMap<String, ComponentChecker> = HashMap()
    var verifyConfig: VerifyDialogController? = null
    @JvmField
    var callbacks: VerifyConfig? = null
    var enabled = false
    var lastClickTime: Long = 0

    /**
     * Services are keyed by class name. A second service of the same class is ignored, and the
     * first one stays.
     */
    open fun register(service: ComponentChecker) {
        val name = service.javaClass.name
        if (services.containsKey(name)) {
            return
        }
        services[name] = service
    }

    open val activeVerifier: VerifyDialog?
        get() {
            val config = verifyConfig
            // Returns the showing dialog, or else the last dismissed one. Throws if initServices
            // has not run.
            return config!!.dialog ?: config.dismissedDialogs.lastOrNull()
        }

    fun initServices() {
        verifyConfig = VerifyDialogController()
        register(verifyConfig!!)
        // The extra service is loaded by reflection. If it is missing or cannot be created, only
        // the controller is registered.
        try {
            register(
                Class.forName("com.bytedance.bdturing.verify.IdentityService").newInstance() as ComponentChecker
            )
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        }
    }

    /*
     * 996 code不支持
     * 1000 点击次数太频繁
     * */
    open fun verify(activity: Activity?, request: TuringRequest, callback: VerifyCallback?) {
        val code = request.code
        if (!enabled || callback == null || activity == null) {
            return
        }
        // lastClickTime is updated even on rejected calls. With calls at 0, 300 and 900 ms, the
        // second is rejected (300 < 500) and the third passes (600 after the second).
        val tooFrequent = System.currentTimeMillis() - lastClickTime < 500
        lastClickTime = System.currentTimeMillis()
        if (tooFrequent) {
            callback.onResult(1000, null)
            return
        }
        // request must be a VerifyDataRequest, or the cast throws.
        val verifyData = (request as VerifyDataRequest).verifyData
        val lastVerifyData = AppSettings.Holder.instance.value
        if (lastVerifyData != null) {
            val i = if (lastVerifyData != verifyData) 1 else 0
            val analyticsJSONObject = JSONObject()
            try {
                analyticsJSONObject.put("type", i)
                Analytics.logEvent("turing_verify_pop_override", analyticsJSONObject)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        request.activity = activity
        var isMatches = false
        // services is a HashMap, so when several services support a code, the one that handles it
        // does not follow registration order.
        for (service in services.values) {
            if (service.isSupportedCode(code)) {
                service.matches(request, callback)
                isMatches = true
                break
            }
        }

        if (!isMatches) {
            callback.onResult(996, null)
        }
    }

    object InstanceHolder {
        @JvmField
        var instance: VerifyManager = VerifyManager(null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): VerifyManager = InstanceHolder.instance
    }
}
