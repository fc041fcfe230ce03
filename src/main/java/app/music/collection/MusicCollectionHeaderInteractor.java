/*
 * Loads the album record for a music id and renders it into the collection header, its title bar,
 * and the presenter's favorite and bottom views. fetchAlbumInfo runs the request through
 * TaskManager, and the outcome comes back to handleMsg through the WeakHandler as MSG_FETCH_DATA.
 * handleMsg renders only when msg.obj is an AlbumResponse, and it keeps that response for
 * isFavorited and setFavorited. onPause and onDestroy release the MusicPlayer; onDestroy also sets
 * destroyed and clears pending messages so that late results are dropped.
 */
package app.music.collection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.smallvideo.musicheader.MusicCollectionHeader;
import app.smallvideo.musicheader.MusicCollectionTitle;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.Interactor;
import com.bytedance.frameworks.base.mvp.LifeCycleReceiver;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.smallvideo.depend.ISmallVideoCommonService;
import com.bytedance.smallvideo.plugin.R;
import com.bytedance.tiktok.base.util.TaskManager;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.ugc.detail.collection.api.ICollectionApi;
import com.ss.android.ugc.detail.collection.model.AlbumResponse;

import java.util.concurrent.Callable;

public class MusicCollectionHeaderInteractor extends Interactor<MusicCollectionHeader> implements WeakHandler.IHandler, LifeCycleReceiver {
    
    /**
     * Message code under which TaskManager posts the fetch outcome back to handler; handleMsg
     * switches on it.
     */
    private static final int MSG_FETCH_DATA = 1001;
    public Context context;
    public long musicId;
    public WeakHandler handler;
    /**
     * Set in onDestroy; handleMsg checks it so that a result arriving afterwards touches no views.
     */
    public boolean destroyed = false;
    
    /**
     * When set, it must be a MusicCollectionPresenter2, because handleMsg casts it; if it is null,
     * the presenter updates are skipped.
     */
    public HeaderListener listener;
    public MusicCollectionTitle headerHelper;
    /**
     * Latest successful album result; until one arrives it is null, so isFavorited reports false
     * and setFavorited does nothing.
     */
    public AlbumResponse albumResponse;
    public MusicPlayer viewHelper;
    public String musicTitle;
    
    public MusicCollectionHeaderInteractor(Context context, long musicId) {
        super(context);
        this.context = context;
        this.musicId = musicId;
        handler = new WeakHandler(this);
        MusicCollectionHeader musicCollectionHeader = new MusicCollectionHeader(this.context, this);
        attachView(musicCollectionHeader);
        // Built after attachView because it takes the attached header from getMvpView(); the
        // header is then given the same player.
        viewHelper = new MusicPlayer(context, getMvpView());
        musicCollectionHeader.player = viewHelper;
        headerHelper = new MusicCollectionTitle(context, this);
    }
    
    public boolean isFavorited() {
        // False when there is no response or no data yet; otherwise the server's is_favorited
        // flag, as last changed by setFavorited.
        return albumResponse != null ? albumResponse.getData() == null ? false : albumResponse.getData().isIs_favorited() : false;
    }

    
    public void fetchAlbumInfo() {
        // Zero or negative ids are logged and no request is made, so handleMsg is never reached
        // for them.
        if (musicId <= 0) {
            ServiceManager.getService(ITLogService.class).e("MusicCollectionHeaderInteractor", "musicId can not be 0");
            return;
        }

        TaskManager.inst().commit(handler, new Callable() {
            @Override
            public Object call() throws Exception {
                // The base URL comes from the video constants prefix; execute() below is
                // Retrofit's synchronous call, and its result is what TaskManager hands back under
                // MSG_FETCH_DATA.
                ICollectionApi iCollectionApi = RetrofitUtils.createOkService(ServiceManager.getService(ISmallVideoCommonService.class).getVideoConstantsPrefix(), ICollectionApi.class);

                AlbumResponse body = iCollectionApi.getAlbumInfo(musicId).execute().body();
                // A null body or any status_code other than 0 becomes an exception, so handleMsg
                // receives no AlbumResponse and leaves the views as they are.
                if (body != null && body.getStatus_code() == 0) {
                    return body;
                } else {
                    throw new IllegalStateException("AlbumResponse Error");
                }
            }
        }, MSG_FETCH_DATA);
    }
    
    public void setFavorited(boolean favorited) {
        // Changes only the cached flag; no request is sent, and nothing happens before the first
        // successful fetch.
        if (albumResponse != null && albumResponse.getData() != null) {
            albumResponse.getData().setIs_favorited(favorited);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_FETCH_DATA:
                if (destroyed) {
                    break;
                }
                // A failed fetch arrives without an AlbumResponse object and is ignored.
                if (msg.obj instanceof AlbumResponse) {
                    albumResponse = (AlbumResponse) msg.obj;
                    if (listener != null) {
                        // the listener is the collection presenter
                        MusicCollectionPresenter2 presenter = (MusicCollectionPresenter2) listener;
                        // Only after a successful fetch are the favorite control and the bottom
                        // shoot button shown; the favorite's visibility follows favorModel, not
                        // the album's own flag.
                        if (presenter.getMvpView() != null) {
                            presenter.getMvpView().setFavorite(true);
                            // The cast requires the presenter's viewBinder to hold a
                            // BottomViewHolder.
                            UIUtils.setViewVisibility(((MusicCollectionBottomInteractor.BottomViewHolder) presenter.viewBinder.getMvpView()).bottomView, View.VISIBLE);
                            presenter.getMvpView().setVisible(presenter.favorModel.isFavorited());
                        }
                    }
                    MusicCollectionHeader header = getMvpView();
                    AlbumResponse album = (AlbumResponse) msg.obj;
                    // If the album has no data, the header keeps its current content and only the
                    // title-bar branch below is checked.
                    if (album != null && album.getData() != null) {
                        header.album = album;
                        // fall back to the bundled CD image when the album has no cover
                        if (TextUtils.isEmpty(album.getData().getCover())) {
                            header.coverView.setImageURI(Uri.parse(new StringBuilder("res://").append(header.context.getPackageName())
                                    .append("/").append(R.drawable.smallvideo_bkg_music_collection_cd).toString()));
                        } else {
                            header.coverView.setImageURI(album.getData().getCover());
                        }
                        // A positive create_id marks an original sound: a name "abc" shows as
                        // "abc", two spaces, then the original-sound string, with the user name
                        // row shown; otherwise the name alone is shown and that row is hidden.
                        if (album.getData().getCreate_id() > 0L) {
                            UIUtils.setViewVisibility(header.userNameView, View.VISIBLE);
                            header.userNameView.setText(album.getData().getName());
                            StringBuilder builder = new StringBuilder().append(album.getData().getName()).append("  ");
                            String text = builder.append(header.rootView.getResources().getString(R.string.smallvideo_create_original_sound)).toString();
                            header.musicInfoView.setText(text);
                        } else {
                            UIUtils.setViewVisibility(header.userNameView, View.GONE);
                            header.musicInfoView.setText(album.getData().getName());
                        }
                        UIUtils.setViewVisibility(header.musicInfoView, View.VISIBLE);
                        // The description row is hidden when the text is empty, but the text is
                        // set either way.
                        UIUtils.setViewVisibility(header.participateView, TextUtils.isEmpty(album.getData().getDescribe()) ? View.GONE : View.VISIBLE);
                        header.participateView.setText(album.getData().getDescribe());
                    }
                    MusicCollectionTitle title = headerHelper;
                    AlbumResponse titleAlbum = (AlbumResponse) msg.obj;
                    if (titleAlbum != null && titleAlbum.getData() != null) {
                        title.album = titleAlbum;
                        // Same create_id rule for the title bar, except the title becomes a
                        // leading space plus the original-sound string, and the name moves to
                        // originUserView.
                        if (titleAlbum.getData().getCreate_id() > 0L) {
                            UIUtils.setViewVisibility(title.originUserView, View.VISIBLE);
                            title.originUserView.setText(titleAlbum.getData().getName());
                            StringBuilder builder = new StringBuilder().append(" ");
                            String text = builder.append(title.rootView.getResources().getString(R.string.smallvideo_create_original_sound)).toString();
                            title.titleView.setText(text);
                        } else {
                            UIUtils.setViewVisibility(title.originUserView, View.GONE);
                            title.titleView.setText(titleAlbum.getData().getName());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onStart() {
        // do nothing
    }
    
    @Override
    public void onStop() {
        // do nothing
    }
    
    @Override
    public void onPause() {
        // The player is released on each pause, and onResume does not rebuild it.
        viewHelper.release();
    }
    
    @Override
    public void onResume() {
        // do nothing
    }
    
    @Override
    public void onSaveInstance(Bundle outState) {
        // do nothing
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }
    
    @Override
    public void onDestroy() {
        destroyed = true;
        viewHelper.release();
        // Removes queued fetch results so they are never delivered; the destroyed flag still
        // guards handleMsg for any result that does run.
        handler.removeCallbacksAndMessages(null);
    }
    
    
    /**
     * Declares no methods; handleMsg treats any listener that has been set as the collection
     * presenter.
     */
    public interface HeaderListener {
    }
}
