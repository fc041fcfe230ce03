// Stand-in for the vendor websocket channel SDK's service: the key an app is stored under.
package com.bytedance.common.wschannel.server;

import com.bytedance.common.wschannel.app.IWsApp;

public class WsChannelService {
    public static int getClientKey(IWsApp app) {
        return app.getChannelId();
    }
}
