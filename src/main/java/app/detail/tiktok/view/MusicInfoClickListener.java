/*
 * Click handler for the music info area. It ignores a click when the debounce check reports one,
 * or when the fragment has no music info. Otherwise it reports a "music_info_click" event and asks
 * the presenter to publish an open event for the media's music id.
 */
package app.detail.tiktok.view;

import android.view.View;

import app.detail.bundle.DetailTrackUtils;
import app.detail.util.LorveTraUtils;
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment;

public class MusicInfoClickListener implements View.OnClickListener {

    public final TikTokDetailFragment fragment;

    public MusicInfoClickListener(TikTokDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        if (DetailTrackUtils.isDebounced(500)) {
            return;
        }
        if (!TikTokDetailFragment.hasMusicInfo(fragment)) {
            return;
        }
        LorveTraUtils.reportDetailEvent(TikTokDetailFragment.getDetailParamsOf(fragment), "music_info_click", false);
        fragment.getPresenter().publishOpenEvent(TikTokDetailFragment.getDetailParamsOf(fragment).media.getMusic().music_id);
    }
}
