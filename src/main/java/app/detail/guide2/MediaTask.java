/*
 * Runnable pairing a fragment with a media item; running it does nothing, and neither field is
 * read.
 */
package app.detail.guide2;

import com.ss.android.ugc.detail.detail.model.Media;
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment;

public class MediaTask implements Runnable {
    public final TikTokFragment fragment;
    public final Media media;

    public MediaTask(TikTokFragment fragment, Media media) {
        this.fragment = fragment;
        this.media = media;
    }

    @Override
    public void run() {
    }
}
