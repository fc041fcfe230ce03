/*
 * Contract a music collection view implements so callers can push theme, progress, visibility,
 * playback, mute, loading, error and favorite state into it.
 */
package app.smallvideo.musicheader;

import com.bytedance.frameworks.base.mvp.MvpView;

public interface MusicCollectionView extends MvpView {

    void setTheme(Theme callback);

    void setProgress(float progress);

    void setVisible(boolean visible);

    void setPlaying(boolean playing);

    void setMuted(boolean mute);

    void setLoading(boolean loading);

    void showError(String errorMsg, boolean showErrorIcon);

    void setFavorite(boolean favorite);

    public enum Theme {
        White,
        Black
    }
}
