/*
 * Shares one OkHttp client and the login listener that LoginResponseCallback reports to, and opens
 * the SSO sign-in page in a web view activity.
 */
package belvorix.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.belvorix.tasks.listener.LoginListener
import com.ss.android.anywheredoor.ui.activity.webview.WebViewActivityForLarkSso
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

object SsoLoginHelper {
    var loginListener: LoginListener? = null
    /**
     * Pings long-lived HTTP/2 and WebSocket connections every 20 seconds and retries connections
     * that fail.
     */
    val client = OkHttpClient.Builder()
        .pingInterval(20, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    @JvmStatic
    fun openSsoLogin(context: Context) {
        context.startActivity(
            Intent(context, WebViewActivityForLarkSso::class.java).apply {
                data = Uri.parse("https://auth.example/signin")
                putExtra("hide_more", true)
            }
        )
    }
}
