/*
 * When the popup is dismissed, re-enables the fragment's slide guide. If the detail host supports
 * volume control, it also sets the volume level to 0 and logs a stay-search event with the time
 * elapsed since the fragment's enterTime.
 */
package app.detail.guide2;

import android.widget.PopupWindow;

import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;
import com.ss.android.ugc.detail.util.DetailEventUtil;

import d.c.d1.a.model.DetailHost;
import video.player.api.PlayerVolumeControl;

/**
 * Listener for search popup dismiss events
 */
public class SearchDismissListener implements PopupWindow.OnDismissListener {

    public final TikTokFragment tiktokFragment;

    public SearchDismissListener(TikTokFragment tiktokFragment) {
        this.tiktokFragment = tiktokFragment;
    }

    @Override
    public void onDismiss() {
        tiktokFragment.slideGuideHelper.setGuideEnabled(true);
        DetailHost host = tiktokFragment.detailHost;
        if (host instanceof PlayerVolumeControl) {
            ((PlayerVolumeControl) host).setVolumeLevel(0);
            Media data = tiktokFragment.detailHost.getMedia();
            if (data != null) {
                // For example, enterTime 1000 and now 4000 give 3000 ms.
                long duration = System.currentTimeMillis() - tiktokFragment.enterTime;
                // Only positive durations are logged, so a clock at or before enterTime sends
                // nothing.
                if (duration > 0) {
                    DetailEventUtil.mocStaySearchEvent(data, tiktokFragment.detailHost.getDetailController(), duration);
                }
            }
        }
    }
}
