/*
 * Reads the clipboard through the application from DeepLinkApi and times that read in
 * milliseconds. It then passes the data and the elapsed time to ClipboardProcessor.process.
 */
package app.deeplink2;

import android.content.ClipData;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;

import app.deeplink.DeepLinkUtils;

public final class ClipboardTimedRunnable implements Runnable {

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        ClipData data = DeepLinkUtils.getClipboardData(DeepLinkApi.getApplication());
        // The elapsed time can be 0 when the read takes under a millisecond.
        ClipboardProcessor.process(data, System.currentTimeMillis() - startTime);
    }
}
