package app.wschannel.dispatch

import android.content.Context
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler

/** The auxiliary channel's callbacks: every message is posted on to [handler]. */
class AuxWsDispatcher(@JvmField val context: Context?, @JvmField val handler: WeakHandler) : WsDispatchCallbacks() {
    override fun onMessage(msg: Message) {
        handler.sendMessage(Message.obtain(msg))
    }
}
