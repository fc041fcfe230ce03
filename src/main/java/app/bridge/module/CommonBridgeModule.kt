/*
 * Exposes a set of web-bridge handlers that let a web page in the app's container make HTTP
 * requests, report analytics events, read app and device info, log out, navigate and show toasts.
 * Each handler is registered through its BridgeMethod annotation. Handlers that answer do so
 * through the IBridgeContext callback. fetch does its work on the IO thread pool, while the others
 * run where the bridge calls them. Toast display passes through the private showToast helper,
 * which logout and toast both use.
 */
package app.bridge.module

import account.login.UserService
import android.content.Context
import android.net.Uri
import android.os.Build
import app.activity.ActivityMonitor
import app.activity.base.PresenterActivity
import app.cache.image.GsonProvider
import app.cache.image.MainThreadPoster
import app.community.util.doOnNotBlank
import app.logger.Logger2
import app.net.response.NetworkParam
import app.net.response.TtnetResponse
import app.net.response.executeGet
import app.net.response.executePost
import app.garrora.track.EntranceReport
import app.router.Router
import app.threadpool.ThreadPool
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.startup.fastlogin.FastLoginActivity
import com.android.community.supreme.business.ui.startup.login.LoginActivity
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.google.gson.reflect.TypeToken
import com.ss.android.deviceregister.DeviceRegisterManager
import common.appinfo.AppInfoManager
import org.json.JSONObject
import router.NavigationHelper
import router.SchemeRouter
import java.util.Locale

object CommonBridgeModule {

    /**
     * Shared tag for every Logger2 entry written by these handlers.
     */
    private const val TAG = "CommonBridgeModule"

    @BridgeMethod(value = "app.fetch", privilege = "protected", sync = "ASYNC")
    fun fetch(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("method", required = false, defaultString = "") method: String,
        @BridgeParam("needCommonParams", required = false, defaultString = "") needCommonParams: String,
        @BridgeParam("params", required = false, defaultString = "{}") params: JSONObject,
        @BridgeParam("url", required = false, defaultString = "") url: String,
        @BridgeParam("header", required = false, defaultString = "") header: String
    ) {
        Logger2.log(TAG, "method: $method, needCommonParams: $needCommonParams, reqParams: $params, url: $url, header: $header")
        // Runs off the calling thread. Both the success and the error callback are therefore
        // delivered from an IO pool thread.
        ThreadPool.IO_EXECUTOR.submit(Runnable {
            try {
                val parsedUrl = Uri.parse(url)
                val paramMap = GsonProvider.gson().fromJson<HashMap<String, Any>>(params.toString(), object : TypeToken<HashMap<String, String>>() {}.type)
                val networkParam = NetworkParam(
                        "${parsedUrl.scheme}://${parsedUrl.authority}",
                        parsedUrl.path ?: "",
                        paramMap as Map<String, Any>
                )
                // The method is matched case-insensitively, so "GET" and "Get" both reach
                // executeGet. Any other value skips the network and uses an empty TtnetResponse.
                val result = when {
                    method.lowercase(Locale.getDefault()) == "get" -> executeGet(networkParam)
                    method.lowercase(Locale.getDefault()) == "post" -> executePost(networkParam)
                    else -> TtnetResponse()
                }
                bridgeContext.callback(BridgeResult.createSuccessResult(JSONObject().apply {
                    // The body bytes are decoded to a String and then parsed as JSON. A non-JSON
                    // body throws here and is reported through the catch below instead of being
                    // returned.
                    val raw = (result.rawResponse?.body() as TypedByteArray).run { String(bytes) }
                    put("response", JSONObject(raw).toString())
                }, "success"))
            } catch (e: Exception) {
                // Any exception from parsing, the network call or reading the body ends in a
                // single error result carrying the exception message.
                Logger2.log(TAG, "fetch failed: ${e.message}")
                bridgeContext.callback(BridgeResult.createErrorResult(e.message))
            }
        })
    }

    @BridgeMethod(value = "app.sendLog", privilege = "public", sync = "ASYNC")
    fun sendLog(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("event", defaultString = "", required = true) event: String,
        @BridgeParam("params", defaultString = "", required = false) params: String?
    ) {
        Logger2.log(TAG, "event: $event, params: $params")

        // A null params becomes "{}". Malformed JSON makes runCatching yield null, so the event is
        // silently not reported. Entrance fields are added only when the page is a
        // PresenterActivity.
        val json = (params ?: "{}").runCatching {
            JSONObject(this).apply {
                (bridgeContext.getActivity() as? PresenterActivity<*>)?.let { EntranceReport.fillReportEntrance(this, it.pageInfo, "") }
            }
        }.getOrNull()

        json?.let {
            StringLogUtils.reportEventWithJson(event, "eventName", event, ": ", json, "AppLogWrapper", event, json)
        }
    }

    @BridgeMethod(value = "app.getAppInfo", privilege = "public", sync = "ASYNC")
    fun getAppInfo(
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        // Replies immediately with fixed aid and channel values plus the current user, device and
        // version details.
        bridgeContext.callback(BridgeResult.createSuccessResult(JSONObject().apply {
            put("aid", 6890)
            put("user_id", UserService.instance.currentUser().userId())
            put("device_id", DeviceRegisterManager.getDeviceId())
            val versionName = AppInfoManager.getInstance().versionName
            put("app_version", versionName)
            put("os_version", Build.VERSION.RELEASE)
            put("channel", "update")
            // Reads the platform's status_bar_height dimen in pixels. It falls back to 0 when the
            // resource id is not found or the lookup throws.
            val statusBarHeight = run {
                val context = bridgeContext.getActivity() as Context
                try {
                    val resources = context.resources
                    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
            put("statusbar_height", statusBarHeight)
        }, "success"))
    }

    @BridgeMethod(value = "app.logout", privilege = "public", sync = "ASYNC")
    fun logout(
        @BridgeContext bridgeContext: IBridgeContext
    ) {
        Logger2.log(TAG, "logout from web container")
        // Logout completes asynchronously. On success it shows a toast, opens the main feed and
        // finishes every tracked activity except the login screens, so those stay available. On
        // failure the returned message is shown only when it is not blank.
        UserService.instance.logout { res ->
            if (res.isSuccess()) {
                showToast("\u9000\u51fa\u767b\u5f55\u6210\u529f")
                NavigationHelper.openMainFeedWithCallback(bridgeContext.getActivity() as Context) {}
                ActivityMonitor.activities.forEach { activity ->
                    if (activity !is LoginActivity && activity !is FastLoginActivity) {
                        activity.finish()
                    }
                }
            } else {
                res.message.doOnNotBlank { showToast(it) }
            }
        }
    }

    @BridgeMethod(value = "view.closeAndOpen", privilege = "public", sync = "ASYNC")
    fun closeAndOpen(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("schema", defaultString = "", required = false) schema: String?
    ) {
        Logger2.log(TAG, "schema: $schema")
        // A null schema does nothing. The current page is finished from the open callback,
        // whatever values that callback receives.
        schema?.let {
            Router.route(bridgeContext.getActivity() as Context, it, "").open { _, _ ->
                bridgeContext.getActivity()?.finish()
            }
        }
    }

    @BridgeMethod(value = "view.open", privilege = "public", sync = "ASYNC")
    fun viewOpen(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("url", defaultString = "", required = true) url: String
    ) {
        Logger2.log(TAG, "url: $url")
        when {
            url.startsWith("http://") || url.startsWith("https://") -> NavigationHelper.openWebPage(bridgeContext.getActivity() as Context, "", url, false)
            url.startsWith("scweb://main/main_feed") -> SchemeRouter.handleUrl(url)
            url.startsWith("scweb://") -> Router.route(bridgeContext.getActivity() as Context, url, "").open(null)
        }
    }

    @BridgeMethod(value = "toast", privilege = "public", sync = "ASYNC")
    fun toast(
        @BridgeParam("text", defaultString = "", required = true) text: String,
        @BridgeParam("icon_type", defaultString = "", required = false) iconType: String?
    ) {
        // iconType is accepted but not used. Blank text is filtered out here, so this path never
        // reaches the exception in showToast.
        text.doOnNotBlank { showToast(it) }
    }

    // Blank toast texts are rejected rather than silently skipped.
    private fun showToast(text: String) {
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        // The text is handed to StringLogUtils together with MainThreadPoster for display.
        StringLogUtils.submitSecondaryCallback(text, MainThreadPoster)
    }
}
