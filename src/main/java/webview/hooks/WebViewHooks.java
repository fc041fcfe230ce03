/*
 * Static global hook state: an enabled flag and a list of WebViewListeners, created empty when the
 * class loads.
 */
package webview.hooks;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class WebViewHooks {
    public static final WebViewHooks instance = null;
    public static boolean enabled;
    
    @NotNull
    public static List<WebViewListener> listeners;
    
    static {
        listeners = (List)(new ArrayList());
    }
}
