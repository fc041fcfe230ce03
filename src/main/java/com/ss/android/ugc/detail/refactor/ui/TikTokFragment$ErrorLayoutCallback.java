package com.ss.android.ugc.detail.refactor.ui;

import com.ss.android.ugc.detail.detail.ui.ShortVideoDetailErrorLayout;

/**
 * The error layout's callback into its TikTokFragment; the retry and error click listeners reach
 * the fragment through this$0.
 */
public class TikTokFragment$ErrorLayoutCallback implements ShortVideoDetailErrorLayout.ErrorCallback {
    public final TikTokFragment this$0;

    public TikTokFragment$ErrorLayoutCallback(TikTokFragment fragment) {
        this.this$0 = fragment;
    }
}
