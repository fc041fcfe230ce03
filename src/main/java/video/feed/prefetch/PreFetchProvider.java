package video.feed.prefetch;

import com.bytedance.tiktok.base.model.UGCVideoEntity;

import java.util.List;

/**
 * Holds small videos fetched ahead of opening the detail page; the page takes them once.
 */
public interface PreFetchProvider {
    List<UGCVideoEntity> consumePrefetchedVideos();
}
