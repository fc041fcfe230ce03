/*
 * Sets up an overlay frame with a queue of ImageViews, a Random, a 35 dp size converted to pixels,
 * and a getter for the big-like drawable. The shown code only initialises these and never fills or
 * reads the queue.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ugc.detail.R;

import app.detail.swipe.BaseFrameOverlay;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class ShortVideoDiggLayout extends BaseFrameOverlay {
    public Context context;
    public Queue<ImageView> imageQueue;
    public Random random;
    /**
     * The -1 defaults are replaced in the constructor by 35 dp in pixels.
     */
    public int diggWidth = -1;
    public int diggHeight = -1;
    public int lastPosition = 0;

    public ShortVideoDiggLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        imageQueue = new LinkedList<>();
        this.context = context;
        random = new Random();
        diggHeight = (int) UIUtils.dip2Px(context, 35);
        diggWidth = (int) UIUtils.dip2Px(context, 35);
    }

    private Drawable getDrawable() {

        // Each call loads the drawable anew through ContextCompat from the stored context.
        return ContextCompat.getDrawable(context, R.drawable.smallvideo_big_like_press);
    }

}
