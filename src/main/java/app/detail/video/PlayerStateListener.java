package app.detail.video;

/**
 * 播放器状态监听接口
 *
 * 定义播放器状态变化的回调方法。
 */
public interface PlayerStateListener {

    /**
     * 开始播放回调
     */
    void onStart();

    /**
     * 暂停播放回调
     */
    void onPause();

    /**
     * 播放状态变化回调
     *
     * @param isReady 播放器是否准备就绪
     * @param playerState 播放器状态值
     * @param playNow 是否立即播放
     */
    void onPlayStateChanged(boolean isReady, int playerState, boolean playNow);

    /**
     * 播放完成回调
     */
    void onComplete();

    /**
     * 播放器释放回调
     */
    void onRelease();
}
