package app.wschannel;

import android.content.Context;

import com.bytedance.common.wschannel.WsChannelMultiProcessSharedProvider;

/** Process-wide websocket channel state; the registered apps are kept in the shared store as JSON. */
public class ConnectionState {
    private static volatile ConnectionState instance;

    public final WsChannelMultiProcessSharedProvider sharedProvider;

    private ConnectionState(Context context) {
        sharedProvider = new WsChannelMultiProcessSharedProvider(context);
    }

    public static ConnectionState getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectionState.class) {
                if (instance == null) instance = new ConnectionState(context.getApplicationContext());
            }
        }
        return instance;
    }

    public String getWsApps() {
        return sharedProvider.getString("ws_apps", "");
    }
}
