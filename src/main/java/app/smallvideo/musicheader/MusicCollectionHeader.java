/*
 * Header for a music collection page that inflates the header layout and holds the album and music
 * player its owner assigns. It reacts to taps on the play button and on the original user's name.
 * Tapping play toggles the MusicPlayer between starting a new session and releasing the current
 * one. The MusicPlayStateListener methods swap the button between its loading, paused and play
 * icons, and resetting to play also logs a music_play event from values the interactor carries.
 */
package app.smallvideo.musicheader;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend;
import com.bytedance.smallvideo.plugin.R;
import com.bytedance.ugc.utility.Toast.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.detail.collection.model.AlbumResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.music.collection.MusicCollectionHeaderInteractor;
import app.music.collection.MusicPlayer;

public class MusicCollectionHeader implements MvpView, MusicPlayStateListener, View.OnClickListener {
    public MusicCollectionHeaderInteractor host;
    public View rootView;
    public SimpleDraweeView coverView;
    public ImageView playButton;
    public TextView userNameView;
    public TextView musicInfoView;
    public TextView participateView;
    /**
     * Must be assigned before the play button is tapped once album data with a play URL exists,
     * because onClick dereferences it without a null check.
     */
    public MusicPlayer player;
    public Context context;
    /**
     * Set by the owner. While it or its data is null, every tap in onClick is ignored.
     */
    public AlbumResponse album;

    public MusicCollectionHeader(Context context, MusicCollectionHeaderInteractor musicCollectionHeaderInteractor) {
        super();
        this.context = context;
        this.host = musicCollectionHeaderInteractor;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.smallvideo_header_music_collection, null);
        this.coverView = (SimpleDraweeView) this.rootView.findViewById(R.id.sdv_cd_bg);
        this.playButton = (ImageView) this.rootView.findViewById(R.id.iv_music_play);
        this.playButton.setOnClickListener((View.OnClickListener) this);
        this.userNameView = (TextView) this.rootView.findViewById(R.id.tv_origin_user_info);
        this.userNameView.setOnClickListener(this);
        this.musicInfoView = (TextView) this.rootView.findViewById(R.id.tv_music_info);
        this.participateView = (TextView) this.rootView.findViewById(R.id.tv_participate_num);
    }

    /**
     * Clears the loading animation and shows the play icon. If the interactor's musicTitle holds
     * JSON, it then logs music_play with the music id and the enter_group_id, enter_item_id and
     * enter_group_source values copied from that JSON.
     */
    @Override
    public void stopPlayAnimation() {
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.smallvideo_ic_music_play);
        MusicCollectionHeaderInteractor host = this.host;
        if (!TextUtils.isEmpty(host.musicTitle)) {
            try {
                // Malformed JSON lands in the catch below and only skips the event; the icon has
                // already been reset above.
                JSONObject enterParams = new JSONObject(host.musicTitle);
                JSONObject eventLogData = new JSONObject();
                eventLogData.put("music", String.valueOf(host.musicId));
                eventLogData.put("enter_group_id", enterParams.opt("enter_group_id"));
                eventLogData.put("enter_item_id", enterParams.opt("enter_item_id"));
                eventLogData.put("enter_group_source", enterParams.opt("enter_group_source"));
                AppLogNewUtils.onEventV3("music_play", eventLogData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps in the loading drawable and starts its animation, which runs until stopPlayAnimation
     * or showPaused clears it.
     */
    @Override
    public void showLoading() {
        playButton.setImageResource(R.drawable.smallvideo_ic_music_loading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(this.context, R.anim.smallvideo_anim_music_loading);
        playButton.startAnimation(loadingAnimation);
    }

    @Override
    public void showPaused() {
        playButton.clearAnimation();
        playButton.setImageResource(R.drawable.smallvideo_ic_music_pause);
    }

    @Override
    public void onClick(View view) {
        if (album != null && album.getData() != null) {
            if (view == playButton) {
                MusicPlayer musicPlayer = this.player;
                String playUrl = album.getData().getPlay_url();

                // With an empty play URL, the play button does nothing.
                if (!TextUtils.isEmpty(playUrl)) {
                    // prepared is set as soon as preparation starts, so a second tap releases the
                    // player even while it is still loading.
                    if (musicPlayer.prepared) {
                        musicPlayer.release();
                    } else if (!NetworkUtils.isNetworkAvailable(musicPlayer.context)) {
                        ToastUtils.showToast(musicPlayer.context, R.string.smallvideo_network_unavailable);
                    } else {
                        // Any leftover MediaPlayer from an earlier session is released and dropped
                        // before a new one replaces it.
                        if(musicPlayer.mediaPlayer != null) {
                            musicPlayer.release();
                            musicPlayer.mediaPlayer = null;
                        }

                        // A fresh looping player is prepared asynchronously, with the MusicPlayer
                        // itself as its prepared listener. The loading UI is shown and prepared is
                        // set right away.
                        musicPlayer.mediaPlayer = new MediaPlayer();
                        musicPlayer.mediaPlayer.setLooping(true);
                        Uri uri = Uri.parse(playUrl);

                        try {
                            musicPlayer.mediaPlayer.setDataSource(musicPlayer.context, uri);
                            musicPlayer.mediaPlayer.prepareAsync();
                            musicPlayer.mediaPlayer.setOnPreparedListener(musicPlayer);
                            musicPlayer.playerCallback.showLoading();
                            musicPlayer.prepared = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            musicPlayer.mediaPlayer.release();
                            musicPlayer.mediaPlayer = null;
                            ServiceManager.getService(ITLogService.class).e(musicPlayer.tag, "播放失败");
                        }
                    }
                }
            } else if (view == this.userNameView) {
                // Opens the original user's profile using the album's create_id, but only if the
                // UGC depend service is registered.
                MusicCollectionHeaderInteractor host = this.host;
                long id = album.getData().getCreate_id();
                ISmallVideoUGCDepend ugcDepend = ServiceManager.getService(ISmallVideoUGCDepend.class);
                if (ugcDepend != null) {
                    ugcDepend.goToProfileActivityViaUID(host.context, id);
                }
            }
        }
    }
}
