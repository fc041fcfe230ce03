package com.ss.android.ugc.detail.refactor.ui;

import com.ss.android.ugc.detail.detail.widget.guide.SlideRightPowerGuideLayout;

/**
 * The power guide layout's callback into its TikTokGuideView; the guide's animator listener
 * reaches the fragment's pager lock through this$0.guideListener.
 */
public class TikTokGuideView$PowerGuideHandler implements SlideRightPowerGuideLayout.PowerGuideCallback {
    public final TikTokGuideView this$0;

    public TikTokGuideView$PowerGuideHandler(TikTokGuideView view) {
        this.this$0 = view;
    }
}
