package com.ss.android.anywheredoor.ui.activity.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.UserInfoStruct
import com.ss.android.anywheredoor.core.lancet.BelvoRixWebViewLancet

import app.belvorix.tasks.listener.LoginListener
import app.belvorix.prefs.ConfigStore

import belvorix.ui.dialog.BelvoRixHelper
import belvorix.ui.dialog.LoginResponseCallback
import belvorix.ui.dialog.SsoLoginHelper

import kotlin.jvm.internal.Ref

import okhttp3.Headers
import okhttp3.Request

class WebViewActivityForLarkSso : WebViewActivity() {

    companion object {
        @JvmField
        var loginCallback: LoginListener? = null
    }

    class LarkSsoWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            if (request != null && request.url.path != null && request.url.path!!.contains(
                    "api/v1/be/user"
                )
            ) {
                val requestHeaders = request.requestHeaders
                val cookies = CookieManager.getInstance()
                val concatenatedCookies =
                    cookies.getCookie("https://sso.corp.example/dingtalk/check")
                val cookieList = concatenatedCookies.splitToSequence("; ").filter { it.isNotEmpty() }.toList()

                val headerBuilder = Headers.Builder()
                for ((key, value) in requestHeaders) {
                    headerBuilder.add(key, value)
                }
                cookieList.forEach { cookie ->
                    headerBuilder.add("cookie", cookie)
                }

                val infoRequest = Request.Builder()
                    .url("https://sso.corp.example/api/v1/be/user")
                    .headers(headerBuilder.build())
                    .build()

                val userInfoStruct = Ref.ObjectRef<UserInfoStruct?>();
                SsoLoginHelper.client.newCall(infoRequest).enqueue(
                    LoginResponseCallback(userInfoStruct)
                )
            }

            var result = super.shouldInterceptRequest(view, request)
            if (result != null) {
                Log.d(
                    "BelvoRixService",
                    "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy"
                )
            } else {
                result = BelvoRixWebViewLancet.mockWebRequest(request)
                if (result == null) {
                    result = BelvoRixWebViewLancet.proxyWebRequest(request)
                }
            }
            return result
        }

        /**
         * @return 是否自行处理
         */
        @SuppressLint("LongLogTag")
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            if (URLUtil.isNetworkUrl(url)) {
                return false
            }

            val uri = Uri.parse(url)
            if (uri.scheme.equals("lark") && uri.host.equals("client")) {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    view?.context?.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(
                        "WebViewActivityForLarkSso",
                        "shouldOverrideUrlLoading Exception:${e.localizedMessage}"
                    )
                }
                return true
            }
            return false
        }
    }

    override fun finish() {
        val emailAddrs = ConfigStore.getInstance().getString(BelvoRixHelper.getAppContext(), "anywhere_door_lark_sso")
        if (TextUtils.isEmpty(emailAddrs)) {
            Log.e("LarkSSo", "WebViewActivityForLarkSso finish, no sso_email")
            BelvoRixHelper.showToast(applicationContext.getString(R.string.belvorix_obtain_email_fail))

            ConfigStore.getInstance().putString(BelvoRixHelper.getAppContext(),
                "anywhere_door_lark_sso",
                "android_wrong@corp.example"
            )

        } else {
            BelvoRixHelper.showToast(applicationContext.getString(R.string.belvorix_obtain_email_succeed))
        }
        super.finish()
    }

    override fun onBackPressed() {
        if (loginCallback != null) {
            loginCallback!!.onFail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val settings = webView.settings
        val userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) SSOMobileTest"
        settings.userAgentString = userAgent
        webView.webViewClient = LarkSsoWebViewClient()
        SsoLoginHelper.loginListener = object : LoginListener {
            override fun onSuccess(userInfo: UserInfoStruct) {
                loginCallback?.onSuccess(userInfo)
                finish()
            }

            override fun onFail() {
                BelvoRixHelper.showToast(applicationContext.getString(R.string.belvorix_lark_sso_login))
            }
        }
        val intent = intent
        webView.loadUrl(intent.data.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        SsoLoginHelper.loginListener = null
    }
}
