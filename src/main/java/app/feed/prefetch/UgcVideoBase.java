/*
 * Abstract base for feed prefetch providers that holds video entities and a settable action
 * listener.
 */
package app.feed.prefetch;

import com.bytedance.tiktok.base.model.UGCVideoEntity;

import video.feed.list.FeedActionListener;
import video.feed.list.FeedMarkerC;
import video.feed.prefetch.PreFetchProvider;

import java.util.ArrayList;

public abstract class UgcVideoBase implements PreFetchProvider, FeedMarkerC {

    public final ArrayList<UGCVideoEntity> videos;
    public FeedActionListener presenter;

    public UgcVideoBase() {
        // The list is created once and the field is final, so subclasses fill it rather than
        // replace it.
        this.videos = new ArrayList<UGCVideoEntity>();
    }
}
