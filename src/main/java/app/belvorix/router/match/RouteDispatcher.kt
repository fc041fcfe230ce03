/*
 * Keeps a registry of routes read from annotated methods and opens the activity of the first route
 * whose scheme, host and path match a Uri. setRouteMap has to run before open, because open only
 * searches the shared routes list. Before launching, open checks for a stored SSO token. If none
 * is stored and the app info supplies none, it starts a login and hands the launch to
 * LarkSsoCallback, which runs it once login succeeds.
 */
package app.belvorix.router.match

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import belvorix.ui.dialog.BelvoRixHelper
import belvorix.ui.dialog.SsoLoginHelper
import app.belvorix.prefs.ConfigStore
import app.belvorix.tasks.listener.LoginListener
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.router.annotation.Query
import com.ss.android.anywheredoor.core.router.annotation.RouteUri
import com.ss.android.anywheredoor.core.router.annotation.TargetClass
import com.ss.android.anywheredoor.model.struct.UserInfoStruct
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForLarkSso

object RouteDispatcher {
    /**
     * Searched in insertion order by open, so when several patterns match one Uri, the route
     * registered earliest wins.
     */
    val routes = ArrayList<RouteInfo>()

    /**
     * Registers the routes of a route map: each uri of a method's RouteUri opens its TargetClass
     * activity, with the method's Query parameters as extras. A route already there is not added
     * again, so calling this before every use is safe.
     */
    fun setRouteMap(routeMap: Class<*>) {
        for (method in routeMap.methods) {
            // Methods lacking either annotation are skipped.
            val uris = method.getAnnotation(RouteUri::class.java) ?: continue
            val target = method.getAnnotation(TargetClass::class.java) ?: continue
            // For each parameter, takes the value of its first Query annotation; parameters
            // without one are dropped, so the names keep parameter order.
            val query = method.parameterAnnotations.mapNotNull { it.filterIsInstance<Query>().firstOrNull()?.value }
            for (value in uris.value) {
                val uri = Uri.parse(value)
                val route = RouteInfo(uri.scheme ?: "*", uri.host ?: "*", uri.path ?: "", query, target.value.java)
                if (route !in routes) routes.add(route)
            }
        }
    }

    fun launchRoute(context: Context, route: RouteInfo, uri: Uri): Boolean {
        val intent = Intent(context, route.targetClass)

        // add query path
        route.query.forEach {
            // Each registered query name becomes an extra holding the Uri's parameter of that
            // name, or null when the Uri lacks that parameter.
            intent.putExtra(it, uri.getQueryParameter(it))
        }

        // context maybe not a activity, add new task flag
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any throwable from startActivity, such as an unknown activity, is caught and logged, and
        // it turns into a false result rather than a crash.
        val error = kotlin.runCatching {
            context.startActivity(intent)
        }.exceptionOrNull()
        error?.let {
            Log.d("BelvoRixService", "Open Activity failed. Intent = $intent, error: $error")
        }
        return error == null
    }

    /**
     * is match or pattern is "*"
     */
    fun matchPart(pattern: String, value: String): Boolean {
        return pattern == "*" || pattern.equals(value, true)
    }

    /**
     * 打开协议页面
     */
    fun open(context: Context, uri: Uri): Boolean {
        Log.d("BelvoRixService", "try open route uri=$uri")

        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path

        // A Uri without a scheme or host never matches, even a route made entirely of wildcards.
        val route = if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) {
            Log.d("BelvoRixService", "schema or host is empty.")
            null
        } else {
            // find returns the first match in list order; a null path is compared as "".
            val route = routes.find {
                matchPart(it.schema, scheme)
                        && matchPart(it.host, host)
                        && matchPart(it.path, path ?: "")
            }
            if (route != null) Log.d("BelvoRixService", "find route $route")
            else Log.d("BelvoRixService", "no route matched")

            route
        }

        if (route != null) {
            // 判断飞书登录情况
            if (TextUtils.isEmpty(ConfigStore.getInstance().getString(context, "anywhere_door_lark_sso"))) {
                // The app info can supply a token when ConfigStore holds none.
                val integrationSso = BelvoRixHelper.getAppInfo().larkSsoToken
                if (TextUtils.isEmpty(integrationSso)) {
                    // The launch is deferred: the callback keeps context, route and uri and starts
                    // the activity once login reports success, while open still returns true right
                    // away.
                    WebViewActivityForLarkSso.loginCallback = LarkSsoCallback(context, route, uri)
                    BelvoRixHelper.showToast(context.getString(R.string.belvorix_arouse_lark_sso))
                    SsoLoginHelper.openSsoLogin(context)
                } else {
                    // Storing the token makes later calls take the direct branch below.
                    ConfigStore.getInstance().putString(context, "anywhere_door_lark_sso", integrationSso)
                    launchRoute(context, route, uri)
                }
            } else {
                launchRoute(context, route, uri)
            }
            // True means a route matched, not that the activity started; the result of launchRoute
            // is not used here.
            return true
        }
        return false
    }

    /**
     * Registered as the login callback: on success it replays the original launch, and on failure
     * it only shows a toast.
     */
    class LarkSsoCallback(
        private val context: Context,
        private val route: RouteInfo,
        private val uri: Uri
    ) : LoginListener {
        override fun onSuccess(userInfo: UserInfoStruct) {
            launchRoute(context, route, uri)
        }

        override fun onFail() {
            BelvoRixHelper.showToast(context.getString(R.string.belvorix_lark_sso_login))
        }
    }
}
