/*
 * Plays a video URI onto a TextureView through one MediaPlayer, resizing its layout to keep the
 * video's aspect ratio. openVideo creates a player whenever a URI is set or the surface texture
 * becomes available; the player is released when the texture is destroyed or a new one replaces
 * it. Two integer states drive playback: currentState records what the player has reached and
 * targetState what callers asked for, so start and seek calls made before preparation are applied
 * in the prepared or size-changed callbacks. Internal MediaPlayer listeners update that state and
 * forward to the outer listeners set through the setters, while the WeakHandler delivers delayed
 * pause and loop-seek messages to handleMsg.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;

import app.util2.StringLogUtils;
import app.video.preview.PreviewControlListener;
import app.video.preview.VideoPreviewFragment;

import java.io.IOException;
import java.util.Objects;

/**
 * Texture播放视频
 */
public class TextureVideoView extends TextureView implements WeakHandler.IHandler{

    public int bufferPercentage;//缓冲比例
    /**
     * Player state as set in this class: -1 error, 0 idle or released, 1 preparing, 2 prepared, 3
     * started, 4 paused, 5 completed.
     */
    public int currentState = 0;
    /**
     * Cached duration in ms; -1 means not known yet, and getDuration refreshes it once the
     * playback state is reached.
     */
    public int duration;
    /**
     * Seek position in ms held until the player can seek; 0 means none is pending.
     */
    public int seekWhenPrepared = 0;
    public int surfaceHeight;
    public int surfaceWidth;
    /**
     * Requested state, using the same codes as currentState; 3 asks for playback to start as soon
     * as preparation and the surface allow.
     */
    public int targetState = 0;
    /**
     * Stays 0 until the player reports a size; onMeasure and onPrepared treat 0 as unknown.
     */
    public int videoHeight;
    public int videoWidth;
    public Context context;
    /**
     * Messages sent here are delivered to handleMsg.
     */
    public Handler handler = new WeakHandler(this);
    public MediaPlayer mediaPlayer = null;
    /** 播放状态改变监听*/
    public PreviewControlListener playStateListener;
    /**
     * Wraps the current SurfaceTexture; null before the texture is available and after it is
     * destroyed.
     */
    public Surface surface;
    public Uri videoUri;
    public String tag = TextureVideoView.class.getSimpleName();

    /**
     * Stores the context and runs initialization, which registers the texture listener that opens
     * the video once a surface exists.
     */
    public TextureVideoView(Context context,AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initVideoView();
        this.context = context;
        initVideoView();
    }

    /**
     * 初始化VideoView
     */
    public final void initVideoView(){
        videoWidth = 0;
        videoHeight = 0;
        setSurfaceTextureListener(surfaceTextureListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
    }

    /**
     * True from prepared onward (states 2 to 5). start, seekTo, getCurrentPosition and getDuration
     * touch the player only in this state.
     */
    public final boolean isInPlaybackState() {
        return (mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public boolean hasSurface(){
        return surface!=null;
    }

    /**
     * 准本播放视频
     */
    public final void openVideo(){
        if (videoUri==null){
            return;
        }
        // Broadcasts a pause command to the music service so other audio stops before this video
        // plays.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.context.sendBroadcast(intent);
        // Passing false keeps targetState, so a start requested before the surface existed
        // survives the reopen.
        release(false);
        try{
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
            duration=-1;
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            bufferPercentage=0;
            // This can run before the texture exists (from setVideoURI), which sets a null
            // surface; the texture callback later calls openVideo again with a real one.
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setSurface(this.surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; preparedListener runs later and moves the state from 1
            // to 2.
            mediaPlayer.prepareAsync();
            currentState = 1;
            return;
        }
        catch (IOException e)
        {
            Logger.w(tag, StringLogUtils.createBuilderWithString("Unable to open content: ").append(videoUri).toString(), e);
            currentState = -1;
            targetState = -1;
            // The internal error listener is called directly, so both states end at -1 and any
            // outer onErrorListener is told what 1, extra 0.
            errorListener.onError(mediaPlayer, 1, 0);
            return;
        }
        catch (IllegalArgumentException e)
        {
            Logger.w(tag, StringLogUtils.createBuilderWithString("Unable to open content: ").append(videoUri).toString(), e);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, 1, 0);
            return;
        }
        catch (Exception e)
        {
            Logger.w(tag, StringLogUtils.createBuilderWithString("Unable to open content: ").append(videoUri).toString(), e);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * 缓冲更新
     */
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener=new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Read back by getBufferPercentage. A listener passed to setOnBufferingUpdateListener
            // replaces this object at the next openVideo, and from then on this field keeps its
            // last value.
            bufferPercentage = percent;
        }
    };

    /**
     * 视频播放完成监听
     */
    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states become 5, which still counts as playback state, so start and seekTo keep
            // reaching the player.
            currentState = 5;
            targetState = 5;
            if (onCompletionListener!=null)
                onCompletionListener.onCompletion(mediaPlayer);
            if (playStateListener != null)
                playStateListener.onDismiss();
        }
    };

    /**
     * 错误监听
     */
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            Logger.d(tag, "Error: "+framework_err+","+impl_err);
            currentState = -1;
            targetState = -1;
            if (onErrorListener!=null)
                onErrorListener.onError(mediaPlayer, framework_err, impl_err);
            return true;
        }
    };


    /**
     * 视频已经准备完毕监听
     */
    public MediaPlayer.OnPreparedListener preparedListener=new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The outer listener runs before videoWidth and videoHeight are read, so it still sees
            // the previous values.
            currentState = 2;
            if (onPreparedListener!=null)
                onPreparedListener.onPrepared(mediaPlayer);
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // seekTo succeeds now that the state is 2, and it clears seekWhenPrepared.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0)
                seekTo(seekToPosition);
            // Starts here once a surface exists. Otherwise the player is reopened when the
            // surface becomes available and starts after that preparation.
            if ((videoWidth != 0) && (videoHeight != 0))
            {
                adjustLayoutSize(videoWidth, videoHeight);
                if (hasSurface())
                {
                    if (targetState == 3)
                    {
                        start();
                        return;
                    }
                    if ((!isPlaying()) && ((seekToPosition != 0) || (getCurrentPosition() > 0)));
                }
            }
            else
            {
                // With no reported size, a pending start goes ahead without checking for a
                // surface.
                if (targetState == 3)
                {
                    start();
                    return;
                }
            }
        }
    };

    /**
     * 跳转完毕监听
     */
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    /**
     * 错误监听
     */
    public MediaPlayer.OnErrorListener onErrorListener;

    /**
     * VideoView准备完毕监听
     */
    public MediaPlayer.OnPreparedListener onPreparedListener;
    /**
     * 播放完毕监听
     */
    public MediaPlayer.OnCompletionListener onCompletionListener;

    public OnStartedListener startedListener;
    public OnVideoChangeListener videoChangeListener;
    public MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new
            MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {
            // Reads the size from the player rather than from the callback arguments; a zero
            // dimension leaves the layout unchanged.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if ((videoWidth != 0) && (videoHeight != 0))
                adjustLayoutSize(videoWidth, videoHeight);
        }
    };

    /**
     * SurfaceTextureListener
     */
    public TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
            // Each new texture creates a fresh player through openVideo, which releases any
            // earlier one.
            TextureVideoView.this.surface = new Surface(surface);
            openVideo();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // after we return from this we can't use the surface any more
            Surface oldSurface = TextureVideoView.this.surface;
            // The field is cleared before release so nothing started afterwards binds the dying
            // surface, and release(true) also drops a pending start. Returning true lets the
            // TextureView release the SurfaceTexture.
            TextureVideoView.this.surface = null;
            release(true);
            if (oldSurface != null)
                oldSurface.release();
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {
            surfaceWidth=width;
            surfaceHeight=height;
            boolean isValidState=(targetState==3);
            // Starts here only when playback was requested and the surface size exactly equals the
            // video size; a pending seek is applied first.
            boolean hasValidSize=(videoWidth==width && videoHeight==height);
            if (mediaPlayer!=null && isValidState && hasValidSize){
                if(seekWhenPrepared != 0){
                    seekTo(seekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (isPlaying()){
                Bitmap bitmap = getBitmap();
            }
        }
    };

    /**
     * Fits the video inside the screen while keeping its height/width ratio, and only when layout
     * params exist. On a 1080x1920 screen (ratio 1.78), a 1920x1080 video (ratio 0.5625) gets
     * width 1080 and height ceil(607.5) = 608. A 720x1280 video matches the screen ratio and gets
     * height 1920, width 1080.
     */
    public void adjustLayoutSize(final int videoWidth, final int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp != null) {
            int screenWidth = UIUtils.getScreenWidth(getContext());
            int screenHeight = UIUtils.getScreenHeight(getContext());
            int width;
            int height;
            double scrRadio = screenHeight * 1.0 / (screenWidth * 1.0);
            double videoRadio = videoHeight * 1.0 / (videoWidth * 1.0);
            if ((videoRadio >= scrRadio && videoRadio > 0)) {
                height = screenHeight;
                width = (int) Math.ceil(height / videoRadio);
            } else {
                width = screenWidth;
                height = (int) Math.ceil(width * videoRadio);
            }
            lp.width = width;
            lp.height = height;
            this.setLayoutParams(lp);
            if (videoChangeListener != null)
                ((VideoPreviewFragment) videoChangeListener).coverImage.getVisibility();
        }
    }

    /**
     * what 0 pauses. what 1 seeks to arg1 and reposts itself after arg2 ms, so with arg1 0 and
     * arg2 3000 playback jumps back to the start every 3 s until it stops playing.
     */
    public void handleMsg(Message message){
        switch (message.what) {
            case 0:
                pause(true);
                break;
            case 1:
                if (isPlaying()) {
                    seekTo(message.arg1);
                    handler.sendMessageDelayed(handler.obtainMessage(1, message.arg1, message.arg2), message.arg2);
                }
        }

    }

    /**
     * 释放
     */
    public final void release(boolean cleartargetstate) {
        if (mediaPlayer != null)
        {
            // The flag decides whether a pending start or pause survives: openVideo passes false,
            // and surface destruction passes true.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate)
                targetState = 0;
        }
    }

    /**
     * targetState is set to 3 even when the player isn't ready, so onPrepared or a matching
     * surface size change starts playback later.
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
            if (startedListener!=null) {
                Objects.requireNonNull((VideoPreviewFragment) startedListener);
            }
            if (playStateListener!=null)
                playStateListener.onVisibilityChanged(true);
        }
        targetState = 3;
    }

    public void pause(boolean isCheckPlayState) {
        // Only a started player that is actually playing gets paused. targetState is always set to
        // 4, which cancels a pending start.
        if (isInPlaybackState()){
            if (currentState == 3 && mediaPlayer.isPlaying()){
                try {
                    mediaPlayer.pause();
                } catch (IllegalStateException e) {
                    // If pausing throws, the player is discarded and both states are cleared
                    // before the pause bookkeeping below runs.
                    release(true);
                    Logger.e(tag, e.getMessage());
                }
                setKeepScreenOn(false);
                currentState = 4;
                if (playStateListener != null) {
                    playStateListener.onVisibilityChanged(isCheckPlayState);
                }
            }
        }
        targetState = 4;
    }

    public int getBufferPercentage(){
        if (mediaPlayer != null)
            return bufferPercentage;
        return 0;
    }

    public int getCurrentPosition(){
        if (isInPlaybackState())
            return mediaPlayer.getCurrentPosition();
        return 0;
    }

    /**
     * A positive duration is cached. Outside playback state the cache resets to -1, and -1 is
     * returned.
     */
    public int getDuration(){
        if (isInPlaybackState()){
            if (this.duration > 0)
                return this.duration;
            duration = mediaPlayer.getDuration();
            return this.duration;
        }
        duration = -1;
        return duration;
    }

    public int getVideoHeight(){
        return videoHeight;
    }

    public int getVideoWidth(){
        return videoWidth;
    }

    public void seekTo(int msec) {
        // Outside playback state the position is stored instead, and onPrepared or a matching
        // surface size change applies it.
        if (isInPlaybackState()){
            try {
                mediaPlayer.seekTo(msec);
                seekWhenPrepared = 0;
            } catch (IllegalStateException e) {
                //通过捕获异常以保证播放点在preparedListener回调之前能正确更新
                seekWhenPrepared = msec;
            }
        } else {
            seekWhenPrepared = msec;
        }
    }


    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener){
        onErrorListener = listener;
    }

    public void setOnPlayStateListener(PreviewControlListener listener){
        playStateListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener){
        onPreparedListener = listener;
    }

    /**
     * This listener is attached to the player inside openVideo, so it only affects players created
     * after this call.
     */
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener){
        onSeekCompleteListener = listener;
    }

    public void setOnStartedListener(OnStartedListener listener){
        startedListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener){
        videoChangeListener = listener;
    }

    public void setVideoPath(String path){
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        // Clears any pending seek and opens at once; the layout request lets onMeasure apply the
        // new size once it is known.
        videoUri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public Bitmap getCurrentBitmap() {
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The listed key codes are never handled here and go to the superclass; every other code
        // is handled only in playback state.
        boolean holdKeyFlag;
        switch (keyCode) {
            case 4:
            case 24:
            case 25:
            case 82:
            case 5:
            case 6:
                holdKeyFlag = false;
                break;
            default:
                holdKeyFlag = true;
        }
        if (isInPlaybackState() && holdKeyFlag) {
            // 79 and 85 toggle between pause and start, 126 only starts, and 86 and 127 only
            // pause. Each is consumed even when nothing changes.
            if (keyCode == 79 || keyCode == 85) {
                if (mediaPlayer.isPlaying()) {
                    pause(false);
                } else {
                    start();
                }
                return true;
            } else if (keyCode == 126) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == 86 || keyCode == 127) {
                if (mediaPlayer.isPlaying()) {
                    pause(false);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shrinks one measured side to keep the video's ratio. With a 1920x1080 video and
        // 1080x1920 available, 1920*1920 exceeds 1080*1080, so height becomes 1080*1080/1920 = 607
        // by integer division.
        int videoWidth = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int videoHeight = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            if (this.videoWidth * videoHeight > videoWidth * this.videoHeight) {
                videoHeight = this.videoHeight * videoWidth / this.videoWidth;
            } else if (this.videoWidth * videoHeight < videoWidth * this.videoHeight) {
                videoWidth = this.videoWidth * videoHeight / this.videoHeight;
            }
        }
        setMeasuredDimension(videoWidth, videoHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Logger.d(tag, "call onTouchEvent");
        // Returning false leaves taps to the parent view.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * OnStartedListener
     */
    public static interface OnStartedListener {
    }

    /**
     * OnVideoChangeListener
     */
    public static interface OnVideoChangeListener {
    }
}
