/*
 * Rebuilds each outgoing request with its original headers plus app, device, OS and SSO email
 * headers taken from BelvoRixHelper.getAppInfo(), then passes it down the chain. When the app info
 * has no SSO email, the value stored in ConfigStore under "anywhere_door_lark_sso" is first
 * assigned onto it.
 */
package app.net

import android.text.TextUtils

import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.prefs.ConfigStore

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor

/**
 * Adds the common app/device headers to every request unless the request
 * opts out with "Any-Door-Add-Common-Params: false".
 */
object CommonParamsInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        // A missing header also adds the params, and the comparison is case-sensitive, so "False"
        // does not opt out.
        if(chain.request().getFirstHeader("Any-Door-Add-Common-Params")?.value != "false") {
            val builder = chain.request().newBuilder().url(chain.request().url)
            val array = ArrayList<Header>()
            val appInfo = BelvoRixHelper.getAppInfo()
            if (TextUtils.isEmpty(appInfo.ssoEmail)) {
                appInfo.ssoEmail = ConfigStore.getInstance().getString(BelvoRixHelper.getAppContext(), "anywhere_door_lark_sso")
            }
            // The original headers come first, and the common ones are appended without removing
            // same-named ones.
            array.addAll(chain.request().headers)
            array.add(Header("x-app-id", appInfo.appId))
            array.add(Header("x-device-id", appInfo.deviceId))
            array.add(Header("arena-app-version", appInfo.appVersion))
            array.add(Header("arena-device-platform", "Android"))
            // A null OS version or SSO email is sent as an empty header value.
            array.add(Header("arena-os-version", appInfo.osVersion ?: ""))
            array.add(Header("arena-sso-email", appInfo.ssoEmail ?: ""))
            return chain.proceed(builder.headers(array).build())
        }else{
            // The opt-out header itself stays on the forwarded request.
            return chain.proceed(chain.request())
        }
    }
}
