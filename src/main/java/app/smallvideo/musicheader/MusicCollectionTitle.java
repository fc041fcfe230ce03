/*
 * Compact title bar for a music collection. It inflates its layout and exposes the title and
 * original-user text views for the owner to fill. Tapping the original-user view opens that user's
 * profile.
 */
package app.smallvideo.musicheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend;
import com.bytedance.smallvideo.plugin.R;
import com.ss.android.ugc.detail.collection.model.AlbumResponse;

import app.music.collection.MusicCollectionHeaderInteractor;

public class MusicCollectionTitle implements MvpView, View.OnClickListener {
    public MusicCollectionHeaderInteractor host;
    public View rootView;
    public TextView titleView;
    public TextView originUserView;
    /**
     * Set by the owner; a tap before album data is assigned does nothing.
     */
    public AlbumResponse album;

    public MusicCollectionTitle(Context context, MusicCollectionHeaderInteractor musicCollectionHeaderInteractor) {
        super();
        this.host = musicCollectionHeaderInteractor;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.smallvideo_view_music_collection_title, null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_title_music_info);
        this.originUserView = (TextView) this.rootView.findViewById(R.id.tv_title_origin_user_info);
        this.originUserView.setOnClickListener(this);
    }

    /**
     * Takes the creator id from the album and navigates using the interactor's context. If the UGC
     * depend service is missing, the tap is silently dropped.
     */
    @Override
    public void onClick(View view) {
        if (album != null && album.getData() != null) {
            MusicCollectionHeaderInteractor host = this.host;
            long id = album.getData().getCreate_id();
            ISmallVideoUGCDepend ugcDepend = ServiceManager.getService(ISmallVideoUGCDepend.class);
            if (ugcDepend != null) {
                ugcDepend.goToProfileActivityViaUID(host.context, id);
            }
        }
    }
}
