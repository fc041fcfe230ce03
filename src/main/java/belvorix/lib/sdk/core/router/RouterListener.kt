package belvorix.lib.sdk.core.router

import android.os.Handler
import android.os.Looper
import app.belvorix.router.BelvoRixService
import app.belvorix.ui.MessageHandler
import belvorix.ui.dialog.BelvoRixHelper
import com.google.gson.Gson
import com.ss.android.anywheredoor.model.struct.SchemeStruct
import okhttp3.WebSocket
import okio.ByteString

/**
 * Listens on the debug door's long connection: each text message is a scheme (path and queries)
 * pushed from the web console, handled on the main thread as if it had been scanned.
 */
class RouterListener : MessageHandler {
    override fun onMessage(webSocket: WebSocket, text: String) {
        val struct = try {
            Gson().fromJson(text, SchemeStruct::class.java)
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).post { BelvoRixService.handleScheme(struct, BelvoRixHelper.getAppContext()) }
    }

    /** Binary frames carry no scheme. */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {}
}
