/*
 * Wraps one player implementation, chosen at construction, and forwards most VideoPlayer calls to
 * it, while reporting lifecycle steps to the pool that owns it. prepare and start record a numeric
 * status in the pool before delegating. reset and release either return the player to the pool
 * with status 1 or, when the pool holds more than maxCount players, quit the wrapped player and
 * remove this wrapper from its status list. quit removes the wrapper from its list and marks it 4.
 * The pool given to the constructor must be a PlayerPool, because every lifecycle method casts it
 * to one.
 */
package com.ss.android.ttvideoplayer.reuse;

import android.view.Surface;

import com.bytedance.common.utility.Logger;
import com.ss.android.ttvideoplayer.impl.SyncVideoPlayer;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.net.TTVNetClient;

import app.player.api.VideoEngineProvider;
import app.player.api.VideoPlayer;
import app.player.api.VideoPlayerListener;
import app.player.async.AsyncVideoPlayer;
import app.player.config.PlayerConfig;
import app.player.pool.PlayerPool;
import app.player.pool.PoolBase;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TTReusePlayer implements VideoPlayer {
    private VideoPlayer mVideoPlayer;
    /**
     * Starts at 1, the same value reset and release set when the player is kept; quit sets 4, and
     * prepare and start set 2 or 3 through the pool.
     */
    private int mStatus = 1;
    private PlaybackParams mPlaybackParams;
    private String mUniqueKey = null;
    /**
     * Kept only on this wrapper, apart from setTag and setSubTag, which go to the wrapped player.
     */
    private String mPlayerTag = "";
    //当前使用的视频源
    private PlayerConfig engineEntity;

    /**
     * Stored as PoolBase but cast to PlayerPool in prepare, start, reset, release and quit, so any
     * other subclass fails there with ClassCastException.
     */
    private PoolBase mReUseEngineListener;

    /**
     * Type 2 selects SyncVideoPlayer; type 1 and any other value, for example 0, select
     * AsyncVideoPlayer.
     */
    public TTReusePlayer(PoolBase poolBase, int type, @NotNull final VideoEngineProvider videoEngineProvider) {
        mReUseEngineListener = poolBase;
        switch (type) {
            case 1:
                mVideoPlayer = new AsyncVideoPlayer(videoEngineProvider);
                break;
            case 2:
                mVideoPlayer = new SyncVideoPlayer(videoEngineProvider);
                break;
            default:
                mVideoPlayer = new AsyncVideoPlayer(videoEngineProvider);
                break;
        }
    }

    @Override
    public void setTag(@NotNull String tag) {
        mVideoPlayer.setTag(tag);
    }

    @Override
    public void setSubTag(@NotNull String tag) {
        mVideoPlayer.setSubTag(tag);
    }

    @Override
    public void setIntOption(int key, int value) {
        mVideoPlayer.setIntOption(key, value);
    }

    @Override
    public void setLongOption(int key, long value) {
        mVideoPlayer.setLongOption(key, value);
    }

    @Override
    public void setPlayAPIVersion(int version, @NotNull String apiKey) {
        mVideoPlayer.setPlayAPIVersion(version, apiKey);
    }

    @Override
    @Deprecated
    @Nullable
    public TTVideoEngine getVideoEngine() {
        return mVideoPlayer.getVideoEngine();
    }

    @Override
    @Deprecated
    @Nullable
    public void setVideoEngine(TTVideoEngine engine) {
        mVideoPlayer.setVideoEngine(engine);
    }

    @Override
    public void setSurfaceDirectly(@Nullable Surface surface) {
        mVideoPlayer.setSurfaceDirectly(surface);
    }

    @Override
    public Integer getPlaybackState() {
        // A null state from the wrapped player is reported as -1, so callers always get a non-null
        // Integer.
        Integer nonnullPlaybackState = mVideoPlayer.getPlaybackState();
        if (nonnullPlaybackState != null) {
            return nonnullPlaybackState;
        } else {
            return -1;
        }
    }

    @Override
    public int getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mVideoPlayer.getDuration();
    }

    @Override
    @Nullable
    public int getWatchedDuration() {
        return mVideoPlayer.getWatchedDuration();
    }

    @Nullable
    @Override
    public String getCurrentQualityDesc() {
        return mVideoPlayer.getCurrentQualityDesc();
    }

    @Nullable
    @Override
    public String[] supportedQualityInfos() {
        return mVideoPlayer.supportedQualityInfos();
    }

    @Override
    public void configResolution(@NotNull Resolution resolution) {
        mVideoPlayer.configResolution(resolution);
    }

    @Override
    public void configParams(@NotNull Resolution resolution, @NotNull Map<Integer, String> params) {
        mVideoPlayer.configParams(resolution, params);
    }

    @Override
    public boolean isPrepared() {
        return mVideoPlayer.isPrepared();
    }

    @Override
    public boolean isPreparing() {
        return mVideoPlayer.isPreparing();
    }

    @Override
    public boolean isStarted() {
        return mVideoPlayer.isStarted();
    }

    @Override
    public boolean isPlaying() {
        return mVideoPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return mVideoPlayer.isPaused();
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public float getMaxVolume() {
        return mVideoPlayer.getMaxVolume();
    }

    @Override
    public float getVolume() {
        return mVideoPlayer.getVolume();
    }

    public String getUniqueKey() {
        return mUniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        mUniqueKey = uniqueKey;
    }

    @Override
    public void registerPlayerListener(@Nullable VideoPlayerListener listener) {
        mVideoPlayer.registerPlayerListener(listener);
    }

    @Override
    public void unregisterPlayerListener(@Nullable VideoPlayerListener listener) {
        mVideoPlayer.unregisterPlayerListener(listener);
    }

    @Nullable
    @Override
    public Resolution getCurrentResolution() {
        return mVideoPlayer.getCurrentResolution();
    }

    @Nullable
    @Override
    public int[] supportedSubtitleLangs() {
        return mVideoPlayer.supportedSubtitleLangs();
    }

    @Override
    public boolean isShouldPlay() {
        return mVideoPlayer.isShouldPlay();
    }

    @Override
    public void setLooping(boolean looping) {
        mVideoPlayer.setLooping(looping);
    }

    @Override
    public void setSurface(Surface surface) {
        mVideoPlayer.setSurface(surface);
    }

    @Override
    public void setStartTime(long startTime) {
        mVideoPlayer.setStartTime(startTime);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mVideoPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setMute(boolean isMute) {
        mVideoPlayer.setMute(isMute);
    }

    @Override
    public void setEncodedKey(@NotNull String key) {
        mVideoPlayer.setEncodedKey(key);
    }

    @Override
    public void setDecryptionKey(@NotNull String key) {
        mVideoPlayer.setDecryptionKey(key);
    }

    @Override
    public void setResolution(@NotNull Resolution resolution) {
        mVideoPlayer.setResolution(resolution);
    }

    @Override
    public void setAsyncGetPosition(boolean async) {
        mVideoPlayer.setAsyncGetPosition(async);
    }

    public int getCurrentPosition(boolean async) {
        return mVideoPlayer.getCurrentPosition();
    }

    @Override
    public boolean isSystemPlayer() {
        return mVideoPlayer.isSystemPlayer();
    }

    @Override
    public boolean isDashSource() {
        return mVideoPlayer.isDashSource();
    }

    @Override
    public void setNetworkClient(@Nullable TTVNetClient ttvNetClient) {
        mVideoPlayer.setNetworkClient(ttvNetClient);
    }

    @Nullable
    @Override
    public PlaybackParams getPlaybackParams() {
        // Returns the value last passed to setPlaybackParams on this wrapper, not one read back
        // from the wrapped player, so it is null until that setter runs.
        return mPlaybackParams;
    }

    @Nullable
    @Override
    public Surface getSurface() {
        return mVideoPlayer.getSurface();
    }

    @Override
    public int getIntOption(int key) {
        return mVideoPlayer.getIntOption(key);
    }

    @Override
    public void preInitEngine(@NotNull PlayerConfig engineEntity) {
        mVideoPlayer.preInitEngine(engineEntity);
    }

    @Override
    public void prepare(PlayerConfig engineEntity) {
        // Held so getEngineEntity can expose the current source; release, quit and quitOnly clear
        // it, but reset does not.
        this.engineEntity = engineEntity;
        boolean prepareOnly = engineEntity.enabled;
        PlayerPool pool = (PlayerPool) mReUseEngineListener;
        // A null field casts without error, so this is where a missing pool fails, before any
        // status change or delegation.
        Objects.requireNonNull(pool);
        Logger.d("TTReUseEnginePool", "[prepare] prepareOnly = " + prepareOnly);
        // enabled true puts the player under status 3, false under status 2; the pool is updated
        // before the wrapped prepare runs.
        if (prepareOnly) {
            pool.updateStatus(this, 3);
        } else {
            pool.updateStatus(this, 2);
        }
        mVideoPlayer.prepare(engineEntity);
    }


    @Override
    public void start() {
        PlayerPool pool = (PlayerPool) mReUseEngineListener;
        Objects.requireNonNull(pool);
        Logger.d("TTReUseEnginePool", "[play]");
        // Always moves the player to status 2, so one prepared with enabled set (status 3) becomes
        // 2 once started.
        pool.updateStatus(this, 2);
        mVideoPlayer.start();
    }

    @Override
    public void pause() {
        mVideoPlayer.pause();
    }

    @Override
    public void resume() {
        mVideoPlayer.resume();
    }

    @Override
    public void stop() {
        mVideoPlayer.stop();
    }

    // 停止(真正的停止)
    public void reset() {
        PlayerPool pool = (PlayerPool) mReUseEngineListener;
        Objects.requireNonNull(pool);
        Logger.d("TTReUseEnginePool", "[reset]");
        // pool above its limit: drop this player instead of recycling it
        if (pool.getTotalCount() > pool.maxCount) {
            // The list for the current status is fetched before quitOnly, and may be null, so
            // removal is guarded.
            ArrayList<TTReusePlayer> list = pool.getPlayersByStatus(getStatus());
            quitOnly();
            if (list != null) {
                list.remove(this);
            }
        } else {
            pool.updateStatus(this, 1);
            recycle();
        }
        // Runs in both branches, so in the drop branch stop follows a quit of the same wrapped
        // player.
        mVideoPlayer.stop();
    }

    @Override
    public void release() {
        // Cleared first, before any pool bookkeeping, unlike reset.
        engineEntity = null;
        // There is no requireNonNull here, so a null pool fails at getTotalCount instead.
        PlayerPool pool = (PlayerPool) mReUseEngineListener;
        // pool above its limit: drop this player instead of recycling it
        if (pool.getTotalCount() > pool.maxCount) {
            ArrayList<TTReusePlayer> list = pool.getPlayersByStatus(getStatus());
            quitOnly();
            if (list != null) {
                list.remove(this);
            }
        } else {
            pool.updateStatus(this, 1);
            recycle();
        }
        // The wrapped player is released only after the pool has either kept or dropped this
        // wrapper.
        mVideoPlayer.release();
    }

    @Override
    public void quit() {
        engineEntity = null;
        PlayerPool pool = (PlayerPool) mReUseEngineListener;
        Objects.requireNonNull(pool);
        int preStatus = getStatus();
        // getPlayersByStatus must return a list for preStatus here; result is false when this
        // player was not in that list and is only logged.
        boolean result = pool.getPlayersByStatus(preStatus).remove(this);
        // Set after the removal so the lookup above uses the old status rather than 4.
        setStatus(4);
        Logger.d("TTReUseEnginePool", "[release] preStatus = " + preStatus + ", result = " + result);
        mVideoPlayer.quit();
    }

    @Override
    public void seekTo(int mts) {
        mVideoPlayer.seekTo(mts);
    }

    /**
     * Has an empty body, so the keep branch of reset and release only changes the pool status.
     */
    public void recycle() {
    }

    public void quitOnly() {
        // Quits the wrapped player without touching the pool or mStatus; reset and release remove
        // the wrapper from its status list themselves.
        engineEntity = null;
        mVideoPlayer.quit();
    }

    public String getPlayerTag() {
        return mPlayerTag;
    }

    public void setPlayerTag(String playerTag) {
        mPlayerTag = playerTag;
    }

    public PlayerConfig getEngineEntity() {
        return engineEntity;
    }

    @Override
    public void setPlaybackParams(PlaybackParams playbackParams) {
        // Stored here so getPlaybackParams can return it, then forwarded to the wrapped player.
        this.mPlaybackParams = playbackParams;
        mVideoPlayer.setPlaybackParams(playbackParams);
    }

}
