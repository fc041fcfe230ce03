/*
 * On every layout change, records the view's height into the holder's fixed video height, but only
 * when the configuration orientation is portrait or undefined.
 */
package app.detail.video;

import android.content.res.Configuration;
import android.view.View;

/**
 * 布局变化监听器
 * 
 * 在竖屏或方向未定义时，于布局变化时记录播放器高度
 */
public final class LayoutHeightListener implements View.OnLayoutChangeListener {

    public final DetailVideoViewHolder controller;

    @Override
    public void onLayoutChange(
            final View v,
            final int left, final int top, final int right, final int bottom,
            final int oldLeft, final int oldTop, final int oldRight, final int oldBottom
    ) {
        final int orientation = v.getResources().getConfiguration().orientation;
        // In landscape the stored height is left alone, so the holder keeps the last portrait
        // value; for example, a height of 600 recorded before rotating is still 600 afterwards.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            controller.fixedVideoHeight = v.getHeight();
        } else if (orientation == Configuration.ORIENTATION_UNDEFINED)
            controller.fixedVideoHeight = v.getHeight();
    }

    public LayoutHeightListener(DetailVideoViewHolder controller) {
        this.controller = controller;
    }
}
