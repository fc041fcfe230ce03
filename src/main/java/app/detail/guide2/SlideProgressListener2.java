/*
 * Maps the popup's slide progress onto the detail host's player volume when the host supports
 * volume control, and sets a volume level once the slide completes.
 */
package app.detail.guide2;

import app.search.suggest.PopupStateListener;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

import d.c.d1.a.model.DetailHost;
import video.player.api.PlayerVolumeControl;

public class SlideProgressListener2 implements PopupStateListener {
    public final TikTokFragment tikTokFragment;

    public SlideProgressListener2(TikTokFragment fragment) {
        tikTokFragment = fragment;
    }

    public void applySlide(boolean showing, float slideProgress) {
        DetailHost host = tikTokFragment.detailHost;
        if (host instanceof PlayerVolumeControl) {
            ((PlayerVolumeControl) host).setVolume(1.0f - slideProgress);
            // Volume falls as progress rises, so 0.25 gives 0.75. At exactly 1 the level becomes 4
            // when showing and 0 when hiding.
            if (showing && slideProgress == 1f) {
                ((PlayerVolumeControl) host).setVolumeLevel(4);
            } else if (!showing && slideProgress == 1f) {
                ((PlayerVolumeControl) host).setVolumeLevel(0);
            }
        }
    }
}
