/*
 * Answers request-match queries against a single native wrapper, taking the engine's own lock for
 * every access so that matching and replacing the wrapper never interleave.
 */
package app.adblock;

import android.content.Context;

import com.bytedance.lynx.webview.adblock.TTWebViewAdblockWrapper;

public class AdblockEngine implements Ruleset {
    public Object lock = new Object();

    public TTWebViewAdblockWrapper wrapper;

    public Context context;

    public AdblockEngine(Context context) {
        this.context = context;
    }

    public boolean matchRequest(String url, String documentUrl, ResourceType resourceType) {
        synchronized (lock) {
            if (wrapper != null) {
                return wrapper.d(url, documentUrl, resourceType.getTypeValue(), false);
            }
            // With no wrapper installed, every request is reported as not matched.
            return false;
        }
    }
}
