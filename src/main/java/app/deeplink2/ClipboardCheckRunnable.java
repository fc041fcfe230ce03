/*
 * Runs the manager's clipboard check. Any Throwable it raises is caught: copyToClipboard is called
 * with empty strings and null data, and the trace is printed, so nothing escapes run.
 */
package app.deeplink2;

import app.deeplink.DeepLinkUtils;

public class ClipboardCheckRunnable implements Runnable {
    public final DeepLinkClipboardManager dcm;

    public ClipboardCheckRunnable(DeepLinkClipboardManager deepLinkClipboardManager) {
        this.dcm = deepLinkClipboardManager;
    }

    @Override
    public void run() {
        try {
            dcm.checkClipboard();
        } catch (Throwable e) {
            DeepLinkUtils.copyToClipboard("", "", null);
            e.printStackTrace();
        }
    }
}
