package video.player;

import android.view.Surface;
import android.view.View;

import app.detail.control.DetailParams;

/**
 * The player part of one detail card, as the card's fragment drives it: the fragment binds the
 * card's params, moves the video view between its modes, shows, hides and locks it, and follows
 * the page's lifecycle (resume, pause, release).
 */
public interface DetailStateManager {

    /** Binds the params of the card this player shows. */
    void bindParams(DetailParams params);

    /** Whether playback starts by itself once the card is prepared. */
    void setAutoPlay(boolean autoPlay);

    /** False once released, or before a card is bound. */
    boolean isValid();

    void resume();

    void pause();

    void release();

    /** Places the video view by mode (a View visibility such as View.GONE hides it). */
    void setPosition(int mode);

    void setVisible(boolean visible);

    void setLocked(boolean locked);

    void setRotated(boolean rotated);

    void setFullScreen(boolean fullScreen);

    float getVolume();

    void setVolume(float volume);

    /** The surface the video is drawn on, or null while the view has none. */
    Surface getSurface();

    void clearSurface();

    /** The video view of the card. */
    View getView();

    /** The play/pause controls over the video. */
    boolean isControlsShown();

    void setControlsShown(boolean shown);

    /** The loading view over the video, shown while the video buffers. */
    boolean isLoadingShown();

    View getLoadingView();

    /** Whether the card plays full screen (landscape), as the follow event reports it. */
    boolean isSlidable();
}
