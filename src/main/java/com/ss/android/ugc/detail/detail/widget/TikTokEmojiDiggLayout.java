/*
 * Sets up an overlay frame whose shown code holds a shown flag, false at start, and an emoji size
 * of 10 dp converted to pixels and truncated to int.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.android.standard.tools.ui.UIUtils;

import app.detail.swipe.BaseFrameOverlay;

public class TikTokEmojiDiggLayout extends BaseFrameOverlay {

    public boolean shown = false;

    public int emojiSize;

    public TikTokEmojiDiggLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        emojiSize = (int) UIUtils.dip2Px(context, 10);

    }

}
