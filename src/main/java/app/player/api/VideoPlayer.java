/*
 * Declares the control surface of a player built around a video engine. It covers setup of
 * resolution, numeric options, keys, network client and surface. It also covers the lifecycle
 * calls prepare, start, pause, resume, seekTo, stop, release and quit, plus queries for position,
 * duration, volume and playback flags. Listeners are registered through it to receive engine
 * events.
 */
package app.player.api;

import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.net.TTVNetClient;

import app.player.config.PlayerConfig;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Video播放器接口 (VideoPlayer)
 */
public interface VideoPlayer {
    @Nullable
    String getCurrentQualityDesc();

    @Nullable
    String[] supportedQualityInfos();

    @Nullable
    Resolution getCurrentResolution();

    int getCurrentPosition();

    void setResolution(@NotNull Resolution newResolution);

    int getDuration();

    void stop();

    float getVolume();

    @Nullable
    TTVideoEngine getVideoEngine();

    boolean isPlaying();

    boolean isPaused();

    /**
     * Returns a boxed state that may be null, so callers must null-check it before unboxing.
     */
    @Nullable
    Integer getPlaybackState();

    void setMute(boolean mute);

    int getWatchedDuration();

    void setDecryptionKey(@NotNull String decryptionKey);

    boolean isPreparing();

    void setLongOption(int option, long value);

    void release();

    @Nullable
    PlaybackParams getPlaybackParams();

    void setVideoEngine(@Nullable TTVideoEngine videoEngine);

    @Nullable
    int[] supportedSubtitleLangs();

    void setIntOption(int option, int value);

    void quit();

    void preInitEngine(@NotNull PlayerConfig playerConfig);

    int getIntOption(int option);

    void setEncodedKey(@NotNull String encodedKey);

    @Nullable
    Surface getSurface();

    float getMaxVolume();

    void configResolution(@NotNull Resolution defaultResolution);

    void setPlayAPIVersion(int version, @NotNull String apiString);

    void setPlaybackParams(@Nullable PlaybackParams playbackParams);

    void resume();

    /**
     * Takes the seek target as an int position, matching getCurrentPosition.
     */
    void seekTo(int mSeekingPosition);

    void setTag(@NotNull String tag);

    boolean isPrepared();

    boolean isSystemPlayer();

    /**
     * The config may be null here, unlike preInitEngine, which requires one.
     */
    void prepare(@Nullable PlayerConfig config);

    void setStartTime(long startTime);

    void setSurfaceDirectly(@Nullable Surface surface);

    void setLooping(boolean shouldLoopPlay);

    void setSurface(@Nullable Surface surface);

    void setNetworkClient(@Nullable TTVNetClient networkClient);

    boolean isShouldPlay();

    /**
     * Sets the left and right channel volumes separately, while getVolume returns a single value.
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * Both register and unregister accept null listeners, according to their annotations.
     */
    void registerPlayerListener(@Nullable VideoPlayerListener listener);

    void start();

    boolean isDashSource();

    void unregisterPlayerListener(@Nullable VideoPlayerListener listener);

    void configParams(@NotNull Resolution resolution, @NotNull Map<Integer, String> params);

    void setSubTag(@NotNull String subTag);

    void setAsyncGetPosition(boolean async);

    boolean isStarted();

    void pause();
}
