/*
 * Handles a click by asking the holder's landscape context, if there is one, to request an
 * orientation change.
 */
package app.detail.video;

import android.view.View;

import com.ss.android.landscape.LandScapeContext;

/**
 * 横屏点击监听器
 * 
 * 处理横屏切换
 */
public final class LandscapeClickListener implements View.OnClickListener {

    public final DetailVideoViewHolder controller;

    @Override
    public void onClick(View v) {
        LandScapeContext landScapeContext = controller.landScapeContext;
        // Does nothing while the holder has no landscape context.
        if (landScapeContext != null) {
            landScapeContext.helper.requestOrientation(0, false);
        }
    }

    public LandscapeClickListener(DetailVideoViewHolder controller) {
        this.controller = controller;
    }
}
