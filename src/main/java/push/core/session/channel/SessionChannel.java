package push.core.session.channel;

import android.content.Context;

import com.bytedance.common.wschannel.ChannelInfo;
import com.bytedance.common.wschannel.model.SsWsApp;

import java.lang.ref.WeakReference;

import push.core.session.SessionStore;

/**
 * A websocket channel that carries the session key: it builds its channel info from its config
 * and the current key, and sends it through its sender. Made, it registers itself with the
 * SessionStore, so a changed key reaches it.
 */
public class SessionChannel {
    public String sessionKey;
    public final SsWsApp channelConfig;
    public final Sender channelSender;

    public interface Sender {
        void send(ChannelInfo channelInfo);
    }

    public SessionChannel(Context context, SsWsApp channelConfig, Sender channelSender) {
        this.channelConfig = channelConfig;
        this.channelSender = channelSender;
        SessionStore store = SessionStore.getInstance(context);
        sessionKey = store.getSessionKey();
        store.weakRef = new WeakReference<>(this);
    }

    /** Null for a null config; the key goes in the "X-Session-Key" header when set. */
    public ChannelInfo buildChannelInfo(SsWsApp config) {
        if (config == null) {
            return null;
        }
        ChannelInfo info = new ChannelInfo();
        info.channelId = config.getChannelId();
        info.appId = config.getAppId();
        info.appKey = config.getAppKey();
        info.deviceId = config.getDeviceId();
        info.installId = config.getInstallId();
        info.urls.addAll(config.getConnectUrls());
        if (sessionKey != null) {
            info.headers.put("X-Session-Key", sessionKey);
        }
        return info;
    }
}
