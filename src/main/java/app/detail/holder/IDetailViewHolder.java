package app.detail.holder;

import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;

import app.detail.control.DetailParams;

/**
 * The video view of one small-video detail page: its surface, cover, pause icon and landscape
 * entry. TikTokDetailViewHolder is the one implementation.
 */
public interface IDetailViewHolder {
    void bindData(DetailParams playItem);

    Surface peekSurface();

    void releaseSurface();

    void setVideoViewVisible(boolean visible);

    void setPlayState(boolean playing);

    boolean isPauseIconVisible();

    void hideVideoView();

    void showPauseIcon(boolean show);

    void bindVideoCoverAlpha(float value);

    void setLandscapeVisible(boolean visibleFlag);

    void onResumed();

    void evictCoverCache();

    void clearCoverImage();

    @Nullable
    View getLandscapeIcon();

    void rebindVideo(boolean direct);

    boolean isLandscapeActive();

    boolean isLandscapeEnabled();

    void prepareLandscape(boolean pending);

    void setCoverVisibility(int visibility);
}
