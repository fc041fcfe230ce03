/*
 * Stores clipboard data, a URL and a source so that DeepLinkUtils.processClipboardData can run
 * later, for example from another thread, with exactly these three arguments.
 */
package app.deeplink.dispatch;

import android.content.ClipData;

import app.deeplink.DeepLinkUtils;

/**
 * 剪贴板回调任务
 */
public final class ClipDispatchTask implements Runnable {
    public final ClipData clipData;
    public final String url;
    public final String source;

    public ClipDispatchTask(ClipData clipData, String url, String source) {
        this.clipData = clipData;
        this.url = url;
        this.source = source;
    }

    @Override
    public void run() {
        DeepLinkUtils.processClipboardData(clipData, url, source);
    }
}
