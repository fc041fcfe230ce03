package belvorix.sdk.base.impl.web.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/**
 * The debug door web page's JavaScript bridge, added to its WebView as "ArenaJSBridge". Its
 * handler posts to the main thread; once the page is destroyed, destroyed is set and the page
 * drops its pending posts.
 */
public class PullReporter {
    public final Activity activity;
    public final WebView webView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean destroyed;

    public PullReporter(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
