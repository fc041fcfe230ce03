/*
 * Receives the end of an icon load and posts a LoadIconRefreshTask to the title bar's UI thread,
 * carrying the flag list and the remaining refresh count.
 */
package com.bytedance.components.comment.detail.titlebar;

import app.common.json.ResultCallback;

import java.util.List;

/**
 * @description： 表情图的bitmap加载完成的回调
 *
 */
public class LoadIconCallback implements ResultCallback {

    public final CommentDetailTitleBar titleBar;

    public final List list;

    public final int count;

    public LoadIconCallback(CommentDetailTitleBar titleBar, List list, int size) {
        this.titleBar = titleBar;
        this.list = list;
        this.count = size;
    }

    @Override
    public Object onCallback(Object... objects) {
        // The callback's arguments are ignored, and the refresh runs through View.post so that it
        // happens on the main thread.
        titleBar.post(new LoadIconRefreshTask(this));
        return null;
    }
}
