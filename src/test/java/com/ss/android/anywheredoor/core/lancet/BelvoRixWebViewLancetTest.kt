package com.ss.android.anywheredoor.core.lancet

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import app.belvorix.BelvoRixConfig
import app.belvorix.core.model.config.AppInfo2
import app.belvorix.prefs.ConfigStore
import app.region.Region2
import com.ss.android.anywheredoor_api.depend.IBelvoRixDepend
import com.ss.android.anywheredoor_api.depend.IBelvoRixRouterDepend
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BelvoRixWebViewLancetTest {

    /** With the door open and a map-remote mock for the page, the hook answers with the mapped server's page when the original gives none. */
    @Test
    fun hookServesTheMockWhenTheOriginalGivesNone() {
        val context = RuntimeEnvironment.getApplication()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = "mapped".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val depend = BelvoRixConfig::class.java.getField("outDepend")
        val savedDepend = depend.get(null) // the app's static state outlives a test
        val wasEnabled = BelvoRixConfig.enabled
        BelvoRixConfig.outDepend = object : IBelvoRixDepend {
            override fun getContext(): Context = context
            override fun getAppType() = Region2.CN
            override fun getAppInfo() = AppInfo2("1", "0", "0", "1.0", "test", "15", "", false)
            override fun cleanExtraMockCacheIfNeed() {}
            override fun getRouter(): IBelvoRixRouterDepend? = null
        }
        BelvoRixConfig.enabled = true
        ConfigStore.getInstance().putBoolean(context, "aweme_commerce_anywheredoor", true)
        context.getSharedPreferences("anywhere_door_mock", Context.MODE_PRIVATE).edit().putString("/page",
            """{"url_path":"/page","map_type":3,"map_remote":{"host":"127.0.0.1","port":"${server.address.port}"}}""").commit()
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("http://site.example/page")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        try {
            val response = BelvoRixWebViewLancet().shouldInterceptRequest(null, request)
            assertEquals(200, response?.statusCode)
            assertEquals("mapped", response!!.data.readBytes().decodeToString())
        } finally {
            BelvoRixConfig.enabled = wasEnabled
            depend.set(null, savedDepend)
            server.stop(0)
        }
    }
}
