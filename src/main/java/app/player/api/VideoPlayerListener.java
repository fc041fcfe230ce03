/*
 * Declares the callbacks a player sends to registered listeners. These cover lifecycle events such
 * as prepared, start, completion, error and failure. They also cover progress through time,
 * position, buffering and prepare progress, along with resolution switches, looping and engine
 * metrics. One method, interceptPlayWhenVideoInfoReady, returns a boolean instead of only being
 * notified.
 */
package app.player.api;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * VideoPlayerListener.java
 * 播放器事件回调接口
 */
public interface VideoPlayerListener {

    /**
     * Receives the resolution now in use as an object and the target resolution as an int.
     */
    void onResolutionSwitched(@NotNull Resolution currentResolution, int targetResolution);

    /**
     * Generic info event; the message may be null.
     */
    void onInfo(int type, int value, @Nullable String msg);

    /**
     * 播放开始回调
     */
    void onPlayerStart();

    /**
     * 跳转完成回调
     *
     * @param position 跳转后的播放位置
     */
    void onSeekComplete(int position);

    /**
     * 播放失败回调
     *
     * @param error 错误描述
     * @param details 详细错误信息
     */
    void onFailure(@Nullable String error, @Nullable com.ss.ttvideoengine.utils.Error details);

    /**
     * 缓冲进度回调
     */
    void onBufferPercent(int percent);

    /**
     * The fetched video info may be null, so implementations must handle that case before
     * deciding.
     */
    boolean interceptPlayWhenVideoInfoReady(@Nullable VideoRef fetchedVideoInfo);

    /**
     * 卡顿开始回调
     */
    void onStallStart();

    /**
     * Reports the position as an int, while onPositionChanged gives position and duration as
     * longs.
     */
    void onTimeUpdate(int currentPosition);

    /**
     * 预加载进度
     */
    void onPrepareProgress(int progress);

    /**
     * 缓冲区间回调
     *
     * @param startMs 缓冲起始
     * @param endMs 缓冲结束
     */
    void onBufferRange(int startMs, int endMs);

    /**
     * 播放循环状态变更
     */
    void onLooping(boolean isLooping);

    /**
     * 位置更新回调
     */
    void onPositionChanged(long currentPosition, long duration);

    /**
     * 播放完成回调
     */
    void onCompletion(@Nullable TTVideoEngine videoEngine);

    /**
     * 播放错误回调
     */
    void onError(@Nullable com.ss.ttvideoengine.utils.Error error);

    /**
     * 视频信息拉取成功回调
     */
    void onFetchedVideoInfo(@Nullable VideoModel videoModel);

    /**
     * 播放器准备完成回调
     */
    void onPrepared(@Nullable TTVideoEngine videoEngine);

    /**
     * 视频引擎指标更新回调
     */
    void onVideoEngineInfos(@NotNull VideoEngineInfos videoEngineInfo);

    /**
     * 视频状态异常回调
     */
    @kotlin.Deprecated(message = "")
    void onVideoStatusException(int status);
}
