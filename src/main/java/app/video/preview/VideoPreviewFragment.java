/*
 * Plays one video attachment in a TextureVideoView with close, complete and delete controls.
 * onCreateView inflates the views, and onViewCreated reads the arguments, wires the click
 * listeners, applies the mode and picks the video source. The first onPrepared with a surface
 * plays a muted 100 ms burst, then rewinds; firstPlay keeps playVideo inert until that has run.
 * Taps toggle playVideo and pauseVideo, which together manage keep-screen-on, audio focus, the
 * play button, the cover image and the top bar. onPause saves the position, and onResume seeks
 * back and plays, or defers through pendingPlay until a surface exists.
 */
package app.video.preview;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.standard.tools.ui.UIUtils;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.baseui.MediaChooserImageView;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;
import com.bytedance.mediachooser.utils.FileUtils;
import com.bytedance.mediachooser.video.TextureVideoView;

import java.util.concurrent.TimeUnit;

import app.album.picker.ExtJsonProvider;

public class VideoPreviewFragment extends PhoneCallAwareFragment implements
        TextureVideoView.OnStartedListener,
        TextureVideoView.OnVideoChangeListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /**
     * Mode values read from the "video_preview_mode" argument; they decide which of the complete
     * and delete controls is shown.
     */
    public static final int DEFAULT_MODE = 0;
    public static final int JUST_DELETE = 1;
    public static final int JUST_PLAY = 2;

    public VideoAttachment videoAttachment;
    public IAttachmentList attachmentList;
    public View topLayout;
    public RelativeLayout rootLayout;
    public ImageView closeImage;

    public TextView completeButton;
    public ImageView deleteImage;
    public TextureVideoView videoView;
    public TextView playButton;
    public MediaChooserImageView coverImage;
    /**
     * Set only in JUST_PLAY mode and cleared the first time onPrepared runs with a surface.
     */
    public boolean playOnPrepare = false;
    /**
     * Stays true until onPrepared sees a surface; while true, playVideo returns without doing
     * anything.
     */
    public boolean firstPlay = true;
    /**
     * -1 means no saved position; onPause stores the current position and onResume consumes it.
     */
    public int savedPosition = -1;
    /**
     * Set by onResume when it cannot play yet for lack of a surface; onPrepared plays and clears
     * it.
     */
    public boolean pendingPlay = false;
    public int previewMode = DEFAULT_MODE;

    /**
     * Acts only on ACTION_UP and returns true for every event, so the view's own touch handling
     * never runs.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (videoView != null && videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    // The top bar is toggled first and playVideo hides it again if playback
                    // starts, so the toggle remains visible only when playVideo returns early, for
                    // example while firstPlay is still true.
                    applyTopLayoutVisibility(VideoPreviewFragment.this, topLayout.getVisibility() != View.VISIBLE);
                    playVideo();
                }
            }
            return true;
        }
    };

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no animation resource was given, so the default handling is used.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Only enter animations get the listener, which hides the top bar while the animation runs
        // and shows it at the end; exit animations are returned unchanged.
        if (animation != null && enter) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    applyTopLayoutVisibility(VideoPreviewFragment.this, true);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    applyTopLayoutVisibility(VideoPreviewFragment.this, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return animation;
    }

    /**
     * 显示或隐藏 top_layout
     */
    public static void applyTopLayoutVisibility(VideoPreviewFragment fragment, boolean isShown) {
        // GONE removes the bar from layout rather than only hiding it.
        UIUtils.setViewVisibility(fragment.topLayout,
                !isShown ? View.GONE : View.VISIBLE);
    }

    /**
     * Pausing also abandons audio focus, shows the play button and top bar, and sets the cover
     * bitmap to the current frame; the cover's visibility is left unchanged.
     */
    public final void pauseVideo() {
        if (videoView != null) {
            videoView.pause(false);
            videoView.setKeepScreenOn(false);
            releaseAudioFocus();
            UIUtils.setViewVisibility(playButton, View.VISIBLE);
            coverImage.setImageBitmap(videoView.getCurrentBitmap());
            setTopLayoutVisible(true);
        }
    }

    public final void playVideo() {
        // Returning here until the first prepare keeps taps and resume from starting playback
        // before the muted first-frame pass in onPrepared.
        if (firstPlay) {
            return;
        }
        if (videoView != null && !videoView.isPlaying()) {
            UIUtils.setViewVisibility(coverImage, View.GONE);
            videoView.setKeepScreenOn(true);
            AudioFocusHelper audioFocusHelper = audioFocus;
            Context context = getContext().getApplicationContext();
            // releaseAudioFocus nulls the cached manager, so it is fetched again here before every
            // request.
            if (audioFocusHelper.audioManager == null) {
                audioFocusHelper.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            AudioManager mgr = audioFocusHelper.audioManager;
            if (mgr != null && audioFocusHelper.focusListener != null) {
                // Requests transient focus on the music stream; the result is not checked and
                // playback starts either way.
                mgr.requestAudioFocus(audioFocusHelper.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            videoView.start();
            UIUtils.setViewVisibility(playButton, View.GONE);
            setTopLayoutVisible(false);
        }
    }

    public final void setTopLayoutVisible(boolean visible) {
        UIUtils.setViewVisibility(topLayout, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only looks up the views and sets the fixed close drawable and background; arguments,
        // listeners and the video source are applied later in onViewCreated.
        View view = inflater.inflate(R.layout.new_media_video_preview_fragment, container, false);
        topLayout = view.findViewById(R.id.top_layout);
        closeImage = (ImageView) view.findViewById(R.id.close_img);
        Drawable closeImageDrawable = getResources().getDrawable(R.drawable.mediachooser_close_svg_white);
        closeImage.setImageDrawable(closeImageDrawable);

        completeButton = (TextView) view.findViewById(R.id.complete_btn);
        deleteImage = (ImageView) view.findViewById(R.id.delete_image);
        videoView = (TextureVideoView) view.findViewById(R.id.video_texture);
        playButton = (TextView) view.findViewById(R.id.video_play_btn);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root);
        rootLayout.setBackgroundResource(R.color.video_preview_bg);
        coverImage = (MediaChooserImageView) view.findViewById(R.id.video_cover);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause(false);
        videoView.setKeepScreenOn(false);
        releaseAudioFocus();
        if (videoView != null) {
            // The saved position makes the next onResume seek back and resume playback, even if
            // the video had been paused before.
            savedPosition = videoView.getCurrentPosition();

        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Without a surface, firstPlay stays true and this block runs again on a later prepare.
        if (firstPlay && videoView.hasSurface()) {
            firstPlay = false;
            videoView.setKeepScreenOn(true);
            videoView.start();
            if (videoView.mediaPlayer != null)
                videoView.mediaPlayer.setVolume(0, 0);
            // TimeUnit.SECONDS.toMillis(1) / 10 is 1000 / 10 = 100 ms of muted playback; the video
            // is then paused, rewound to 0, unmuted, and the cover is hidden.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoView.pause(false);
                    videoView.setKeepScreenOn(false);
                    videoView.seekTo(0);
                    if (videoView.mediaPlayer != null)
                        videoView.mediaPlayer.setVolume(1, 1);
                    UIUtils.setViewVisibility(coverImage, View.GONE);
                }
            }, TimeUnit.SECONDS.toMillis(1) / 10);
        }

        // Runs after the block above, so when both apply in one call, firstPlay is already false
        // and playVideo proceeds.
        if (videoView.hasSurface() && pendingPlay) {
            playVideo();
            pendingPlay = false;
        }

        if (videoView.hasSurface() && playOnPrepare) {
            playOnPrepare = false;
            // In JUST_PLAY mode, playback that is running without the state check holding (in
            // playback state and currentState 4) is paused, and the play button is kept hidden.
            if (videoView.isPlaying() && !(videoView.isInPlaybackState() && videoView.currentState == 4)) {
                pauseVideo();
                UIUtils.setViewVisibility(playButton, View.GONE);
            }

            // After 500 ms, playback starts only if the view is not playing and is in playback
            // state with currentState 4.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!videoView.isPlaying() && (videoView.isInPlaybackState() && videoView.currentState == 4)) {
                        playVideo();
                    }
                }
            }, 500l);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (videoView != null) {
            // On completion, pauseVideo shows the play button and top bar and puts the last frame
            // into the cover image.
            pauseVideo();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returns false, reporting the error as not handled by this fragment.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs after an onPause has saved a position; the first resume after creation skips
        // it.
        if (videoView != null && savedPosition != -1) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
            pendingPlay = true;
            // If the surface is not ready, pendingPlay stays true and onPrepared starts playback
            // later.
            if (videoView.hasSurface()) {
                playVideo();
                pendingPlay = false;
            }
            // The cover, play button and top bar are hidden even when playback is deferred.
            UIUtils.setViewVisibility(coverImage, View.GONE);
            UIUtils.setViewVisibility(playButton, View.GONE);
            setTopLayoutVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, the attachment fields stay null and previewMode stays DEFAULT_MODE.
        if (args != null) {
            Activity activity = getActivity();
            if (activity instanceof ExtJsonProvider) {
                ((ExtJsonProvider) activity).getExtJson();
            }
            videoAttachment = args.getParcelable("video_attachment");
            attachmentList = (IAttachmentList) args.getSerializable("video_attachment_list");
            previewMode = args.getInt("video_preview_mode");
        }

        completeButton.setOnClickListener(new CompleteClickListener(this));
        deleteImage.setOnClickListener(new DeleteClickListener(this));
        closeImage.setOnClickListener(new CloseClickListener(this));

        // JUST_DELETE shows only delete, DEFAULT_MODE shows only complete, and JUST_PLAY hides
        // both and the play button and sets playOnPrepare. Any other value leaves the layout's own
        // visibilities.
        if (previewMode == JUST_DELETE) {
            completeButton.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
        } else if (previewMode == DEFAULT_MODE) {
            completeButton.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.GONE);
        } else if(previewMode == JUST_PLAY) {
            playOnPrepare = true;
            UIUtils.setViewVisibility(playButton, View.GONE);
            completeButton.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);
        }

        Drawable deleteDrawable = getResources().getDrawable(R.drawable.mediachooser_ic_delete_release_ic_ma);
        deleteImage.setImageDrawable(deleteDrawable);

        // When isConcaveDevice returns 1, the root gets top padding equal to the concave height
        // converted from dp to pixels.
        if (ConcaveScreenUtils.isConcaveDevice(getContext()) == 1) {
            rootLayout.setPadding(0, (int) UIUtils.dip2Px(getContext(),
                    ConcaveScreenUtils.getConcaveHeight(getContext())), 0, 0);
        }

        String videoPath = videoAttachment.getVideoPath();
        // A positive id is played as a content URI built by appending the id to
        // AlbumHelper.VIDEO_URI, so id 42 gives VIDEO_URI/42. Otherwise an existing file is played
        // by path, and anything else is parsed as a URI.
        if (videoAttachment.getId() > 0) {
            videoView.setVideoURI(ContentUris.withAppendedId(AlbumHelper.VIDEO_URI, videoAttachment.getId()));
        } else if (FileUtils.doesExisted(videoPath)) {
            videoView.setVideoPath(videoPath);
        } else {
            videoView.setVideoURI(Uri.parse(videoPath));
        }
        videoView.requestFocus();
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        videoView.setOnStartedListener(this);
        videoView.setOnVideoChangeListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(touchListener);
    }
}
