/*
 * Gesture listener for the detail view layout that only keeps a reference to its fragment and
 * declares no callback methods of its own.
 */
package app.detail.tiktok.view;

import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailViewLayout;

public class DetailLayoutCallback implements TikTokDetailViewLayout.DetailGestureEventListener {

    public final TikTokDetailFragment fragment;

    public DetailLayoutCallback(TikTokDetailFragment detailFragment) {
        fragment = detailFragment;
    }

}
