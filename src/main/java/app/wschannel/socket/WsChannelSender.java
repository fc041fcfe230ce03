/*
 * Implements ChannelApi by packing each request into an android.os.Message, tagged with a what
 * code and usually a Parcelable under a bundle key, and handing it to the handler returned by
 * CommentUtils.getHandler for the given context. sendAppIfConnected and sendAppState consult
 * ConnectionState first and drop the message when not connected. The foreground and background
 * notifications both go through sendAppState, with states 1 and 2.
 */
package app.wschannel.socket;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.model.IntegerParcelable;
import com.bytedance.common.wschannel.model.SsWsApp;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import app.belvorix.lancet.msg.WsMsgRecorder;
import app.common.util.CommentUtils;
import app.wschannel.ConnectionState;

public class WsChannelSender implements ChannelApi {


    public WsChannelSender() {
    }


    @Override
    public void sendAppInfo(Context context, SsWsApp ssWsApp) {
        Message msgX = Message.obtain();
        msgX.what = 0;
        msgX.getData().putParcelable("ws_app", ssWsApp);
        CommentUtils.getHandler(context).handleMsg(msgX);
    }


    @Override
    public void sendIntParam(Context context, int i) {
        IntegerParcelable intParam = new IntegerParcelable(i);
        Message msgX = Message.obtain();
        msgX.what = 1;
        // The int is wrapped in IntegerParcelable and stored under the same "ws_app" key used for
        // app info; only what code 1 tells the two apart.
        msgX.getData().putParcelable("ws_app", intParam);
        CommentUtils.getHandler(context).handleMsg(msgX);
    }

    @Override
    public void sendAppIfConnected(Context context, SsWsApp ssWsApp) {
        ConnectionState connectionState = ConnectionState.getInstance(context);
        if (!connectionState.isConnected()) return;
        Message msgX = Message.obtain();
        msgX.what = 4;
        msgX.getData().putParcelable("ws_app", ssWsApp);
        CommentUtils.getHandler(context).handleMsg(msgX);
    }

    @Override
    public void notifyAppBackground(Context context) {
        sendAppState(context, 2);
    }

    @Override
    public void notifyAppForeground(Context context) {
        sendAppState(context, 1);
    }

    @Override
    public void sendPayload(Context context, WsChannelMsg wsChannelMsg) {

        try {
            Message msgX = Message.obtain();
            msgX.what = 5;
            msgX.getData().putParcelable("payload", wsChannelMsg);
            CommentUtils.getHandler(context).handleMsg(msgX);
        } finally {
            WsMsgRecorder.record(wsChannelMsg);
            Log.d("BelvoRixLancet:Socket", "WsChannelApi#sendPayload, wsChannelMsg=" + wsChannelMsg);
        }


    }

    @Override
    public void updateNetworkState(Context context, boolean connected, boolean connectBySdk) {
        //空实现
    }


    @Override
    public void onPushStateChanged(Context context, boolean enabled) {
        //空实现
    }

    /**
     * Only states 1 to 3 pass; for example 0 or 4 returns before logging, as does a null context.
     * The state travels in arg1 with what code 2 and no bundle.
     */
    public final void sendAppState(Context context, int i) {
        if (context == null || i <= 0 || i > 3) return;
        if (Logger.debug()) {
            Logger.d("WsChannelSdk", "sendAppState appState = " + i);
        }
        ConnectionState connectionState = ConnectionState.getInstance(context);
        if (!connectionState.isConnected()) return;
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = i;
        CommentUtils.getHandler(context).handleMsg(msg);
    }
}
