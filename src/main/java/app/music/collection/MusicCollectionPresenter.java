/*
 * Abstract presenter contract for the music collection screen, bound to a MusicCollectionView and
 * receiving account user events through ISpipeUserClient. Subclasses supply data loading and
 * change notification, the favorite, share and retry click handling, the title view, RecyclerView
 * setup, and attaching the bottom view to a given parent.
 */
package app.music.collection;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.smallvideo.musicheader.MusicCollectionView;

import com.bytedance.frameworks.base.mvp.AbsMvpPresenter;
import com.ss.android.account.app.social.ISpipeUserClient;

public abstract class MusicCollectionPresenter extends AbsMvpPresenter<MusicCollectionView> implements ISpipeUserClient {
    
    public MusicCollectionPresenter(Context context) {
        super(context);
    }
    
    public abstract void queryData();
    
    public abstract void notifyDataChange();
    
    public abstract void handleFavorBtnClick();
    
    public abstract void handleShareBtnClick();
    
    public abstract void handleRetryViewClick();
    
    public abstract View getTitleView();
    
    public abstract void configRecyclerView(RecyclerView recyclerView);
    
    public abstract void addBottomView(FrameLayout parentView);
    
}
