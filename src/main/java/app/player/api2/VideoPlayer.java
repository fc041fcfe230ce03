/*
 * Declares the operations a video player exposes: preparing with PrepareData and an optional
 * Surface, playback control, volume and mute, resolution and speed settings, loop count, position
 * and buffering queries, listener registration and lifecycle binding. isSystemPlayer tells which
 * kind of player backs it, and getVideoEngine is nullable.
 */
package app.player.api2;

import android.view.Surface;

import androidx.lifecycle.LifecycleOwner;

import com.ss.android.video.model.PrepareData;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoPlayer {

    void prepare(@NotNull PrepareData data, @Nullable Surface surface);

    void release();

    void start();

    void pause();

    void resume();

    /**
     * Takes an int position, while getCurrentPosition and getDuration return long, so callers
     * narrow the value before seeking.
     */
    void seekTo(int position);

    void stop();

    void setPlayUrl(@Nullable final String url);

    void setMuted(final boolean muted);

    boolean isPlaying();

    void setVolume(final int volume);

    void setSurface(@Nullable final Surface surface);

    @Nullable Resolution getCurrentResolution();

    int getLoopCount();

    @Nullable PlaybackParams getPlaybackParams();

    void setPlaybackParams(@Nullable final PlaybackParams speed);

    void setPrepareData(@NotNull final PrepareData data);

    void configResolution(@NotNull final Resolution data);

    /**
     * Both listener methods accept null.
     */
    void addListener(@Nullable final PlayerEventListener listener);

    void removeListener(@Nullable final PlayerEventListener listener);

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    int getBufferedPercent();

    boolean isSystemPlayer();

    void setLoopCount(final int currentLoop);

    void reset();

    int getPlayerState();

    void bindLifecycle(@Nullable final LifecycleOwner lifecycleOwner);

    @Nullable TTVideoEngine getVideoEngine();

}
