/*
 * Re-renders the title bar's flags with the captured list and one less refresh, so the refresh
 * chain stops when the count reaches zero.
 */
package com.bytedance.components.comment.detail.titlebar;

public class LoadIconRefreshTask implements Runnable {

    public final LoadIconCallback loadIconCallback;
    public LoadIconRefreshTask(LoadIconCallback loadIconCallback) {
        this.loadIconCallback = loadIconCallback;
    }

    @Override
    public void run() {
        loadIconCallback.titleBar.setUserFlags(loadIconCallback.list, loadIconCallback.count - 1);
    }
}
