package adsdk.core.smallvideo.api.shortvideo.listener;

import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Play events of a small-video ad on the detail page, as the page's event reporter and player
 * listener send them: start, end, error, prepared, and the switch to the next video.
 */
public interface AdVideoListener {
    void onPlay(Media media);

    void onPlayEnd(Media media, double playSeconds);

    void onPlayError(Media ad);

    void onPrepared(Media ad, long seconds);

    void onVideoOver(Media media, Media nextMedia, double playSeconds, long duration);
}
