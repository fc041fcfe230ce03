package com.ss.android.ugc.detail.refactor.ui;

/**
 * The guide view's listener into its TikTokFragment; the power-guide animation locks and unlocks
 * the pager through this$0.
 */
public class TikTokFragment$GuideViewListener {
    public final TikTokFragment this$0;

    public TikTokFragment$GuideViewListener(TikTokFragment fragment) {
        this.this$0 = fragment;
    }
}
