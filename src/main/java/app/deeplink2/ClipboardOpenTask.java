/*
 * Runnable that the clipboard handler posts to the main thread; it passes the url, source text and
 * clip data to the copy helper, then reports attribution using the parsed zaltetra JSON.
 */
package app.deeplink2;

import android.content.ClipData;

import app.deeplink.DeepLinkUtils;
import app.deeplink.fission.FissionHelper;

import org.json.JSONObject;

public class ClipboardOpenTask implements Runnable {
    public final String url;
    public final String source;
    public final ClipData clipData;
    public final JSONObject extras;

    public ClipboardOpenTask(ClipboardDeepLinkHandler rawHandler, String url, String source, ClipData clipData, JSONObject extras) {
        this.url = url;
        this.source = source;
        this.clipData = clipData;
        this.extras = extras;
    }

    @Override
    public void run() {
        // The copy runs before the attribution report, and both use the same clip data.
        DeepLinkUtils.copyToClipboard(url, source, clipData);
        FissionHelper.InstanceHolder.instance.reportAttribution(clipData, source, extras);
    }
}
