package app.deeplink.zaltetra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

/** The uri handler of each link type; an incoming intent's uri goes to the first handler whitelisting its host. */
public class LinkRouter {
    public static class Holder {
        public static final LinkRouter INSTANCE = new LinkRouter();
    }

    public final Map<LinkType, UriHandler> handlerMap = new EnumMap<>(LinkType.class);

    public LinkRouter() {
        handlerMap.put(LinkType.TYPE_APP_LINK, new AppLinkUriHandler());
        handlerMap.put(LinkType.TYPE_DEEP_LINK, new NoOpUriHandler());
    }

    public void handleNewIntent(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) return;
        for (UriHandler handler : handlerMap.values()) {
            if (handler.isWhitelistedHost(uri)) {
                handler.handleUri(context, uri, false);
                return;
            }
        }
    }
}
