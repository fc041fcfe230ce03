/*
 * Parses the request URL on construction into a scheme, an authority-plus-path string and a Bundle
 * of query values. The Bundle also holds the raw URL, the origin and, when present, the calling
 * page's info. Opening is left to the function passed in, which gets this route and a callback.
 */
package app.router

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper

/**
 * 一个路由请求的数据；
 *
 * @param context 请求的context
 * @param url 请求的URL
 * @param from 请求的发源页面
 */
class Route(
    val context: Context,
    val url: String,
    val from: String,
    private val openDelegate: (Route, (success: Boolean, errMsg: String?) -> Unit) -> Unit,
) {
    val extras: Bundle = Bundle()

    var nodeRef: RouteRule? = null
    var requestFlag: Int = 0
    var scheme: String
    val path: String

    init {
        val options = hashMapOf<String, String>()
        val uri = Uri.parse(url)
        if (uri.isHierarchical) {
            uri.queryParameterNames.forEach {
                // A key with no value is stored as an empty string, and for repeated keys
                // getQueryParameter gives only the first value.
                options[it] = uri.getQueryParameter(it) ?: ""
            }
        }
        options.forEach {
            extras.putString(it.key, it.value)
        }
        val rawUri = Uri.parse(url)
        scheme = rawUri.scheme ?: ""
        path = rawUri.authority + rawUri.path

        extras.putString("__supreme_router__extra_schema_uri", url)
        extras.putString("__supreme_router__extra_from", from)

        var currentContext = context
        // Unwraps one plain ContextWrapper layer but keeps themed wrappers such as activities,
        // then checks for page info.
        if (currentContext is ContextWrapper && currentContext !is ContextThemeWrapper) {
            currentContext = currentContext.baseContext
        }

        if (currentContext is PageInfoProvider) {
            extras.putParcelable("__supreme_extra_from_info", currentContext.getPageInfo())
        }
    }

    fun open(callback: ((success: Boolean, err: String?) -> Unit)?) {
        openDelegate.invoke(this) { success, err ->
            callback?.invoke(success, err)
        }
    }
}
