/*
 * Wraps a MediaPlayer and mirrors its state to a MusicPlayStateListener: onPrepared starts
 * playback, stops the listener's play animation and marks the player prepared, while release tears
 * the player down and shows the paused state.
 */
package app.music.collection;

import android.content.Context;
import android.media.MediaPlayer;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;

import app.smallvideo.musicheader.MusicPlayStateListener;

public class MusicPlayer implements MediaPlayer.OnPreparedListener {
    public String tag = MusicPlayer.class.getName();
    public MediaPlayer mediaPlayer; // 音频播放组件提供的MediaPlayer对象

    public Context context;
    public boolean prepared;

    public MusicPlayStateListener playerCallback;

    public MusicPlayer(Context context, MusicPlayStateListener callback) {
        this.context = context;
        this.playerCallback = callback;
    }

    /**
     * 停止播放
     */
    public void release() {
        // Also runs with no player: the listener is still told to show paused and prepared is
        // cleared, so release can be called repeatedly.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause(); // 暂停音频播放
            }
            mediaPlayer.stop(); // 停止音频播放，进入停止状态
            mediaPlayer.release(); // 释放音频播放资源
        }
        mediaPlayer = null;
        playerCallback.showPaused();
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        ServiceManager.getService(ITLogService.class).e(tag, "准备播放成功");
        // Playback starts only if the field still holds a player, so prepared is set only together
        // with start.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            playerCallback.stopPlayAnimation();
            prepared = true;
        }
    }
}
