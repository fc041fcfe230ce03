/*
 * Gives every callback method an empty body, so a subclass overrides only the events it needs and
 * ignores the rest. The adapter keeps no state of its own, so callbacks arriving in any order have
 * no effect unless overridden.
 */
package app.detail.video;

import app.player.api2.PlayerEventListener;

import org.jetbrains.annotations.Nullable;

/**
 * 播放器监听器适配器
 * 
 * 提供 PlayerEventListener 的默认空实现，方便子类只重写需要的方法
 */
public class PlayerListenerAdapter implements PlayerEventListener {

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    public void onReset() {
    }
    
    /**
     * The error message may be null, so overrides must check it before using it.
     */
    @Override
    public void onPlayCompleted(boolean isAutoPaused, @Nullable String errorMsg) {
    }

    @Override
    public void onResolutionChanged(int currentResolution, int targetResolution) {
    }

    @Override
    public void onTimeUpdate(long currentPosition, long duration) {
    }

    @Override
    public void onLoopCountChanged(int loopCount) {
    }

    @Override
    public void onSeekComplete(long position) {
    }

    public void onTap() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onRelease() {
    }

    public void onFullscreenChanged(boolean isFullscreen) {
    }

    public void onProgressUpdate(int progress, int bufferProgress) {
    }
}
