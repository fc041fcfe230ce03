/*
 * Turns the server's reply for a page of UGC videos into UGCVideoEntity objects and reports them
 * once through the repository's loadMoreHelper. Items without raw data are dropped, each remaining
 * video is wrapped in an entity keyed by its group_id, and the has-more flag comes from the body.
 * Failures and unusable replies report a null list with hasMore true.
 */
package app.smallvideo.detail.repository;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.tiktok.base.model.UGCVideoEntity;

import app.detail.model.UgcListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

public final class UgcVideoResponseCallback implements Callback<UgcListResponse> {
    public final DetailRepository listener;

    public UgcVideoResponseCallback(DetailRepository repository) {
        this.listener = repository;
    }

    @Override
    public void onFailure(@Nullable Call<UgcListResponse> call, @Nullable Throwable throwable) {
        this.listener.loadMoreHelper.notifyResult(null, true);
    }

    @Override
    public void onResponse(@Nullable Call<UgcListResponse> call, @Nullable SsResponse<UgcListResponse> response) {
        List<UGCVideoEntity> videoList = null;
        // Stays true unless the body has items, so an empty page is reported as null with more
        // still expected.
        boolean hasMore = true;
        if (response != null && response.isSuccessful() && response.body() != null) {
            UgcListResponse body = response.body();
            List<UgcListResponse.UgcListItem> responseItems = body.items;
            if (responseItems != null && !responseItems.isEmpty()) {
                videoList = new ArrayList<>();
                ArrayList<UgcListResponse.UgcListItem> validItems = new ArrayList<>();
                Iterator<UgcListResponse.UgcListItem> itemIterator = responseItems.iterator();

                while(itemIterator.hasNext()) {
                    UgcListResponse.UgcListItem item = itemIterator.next();
                    // Filtering first keeps null raw data out of later steps. Example: three items
                    // with one lacking rawData yield two entities.
                    if (item.rawData != null) {
                        validItems.add(item);
                    }
                }

                // collectionSizeOrDefault returns the list's size here, so each array is sized for
                // exactly the mapped elements.
                ArrayList<UGCVideoEntity.UGCVideo> videos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validItems, 10));
                Iterator<UgcListResponse.UgcListItem> validIterator = validItems.iterator();

                while(validIterator.hasNext()) {
                    videos.add(validIterator.next().rawData);
                }

                ArrayList<UGCVideoEntity> entities = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videos, 10));
                Iterator<UGCVideoEntity.UGCVideo> videoIterator = videos.iterator();

                while(videoIterator.hasNext()) {
                    UGCVideoEntity.UGCVideo video = videoIterator.next();
                    // group_id is read from video, which the earlier filter guarantees is
                    // non-null, and the whole video is attached as raw_data.
                    UGCVideoEntity entity = new UGCVideoEntity(video.group_id);
                    entity.raw_data = video;
                    entities.add(entity);
                }

                Iterator<UGCVideoEntity> entityIterator = entities.iterator();

                while(entityIterator.hasNext()) {
                    videoList.add(entityIterator.next());
                }

                hasMore = body.hasMore;
            }
            this.listener.loadMoreHelper.notifyResult(videoList, hasMore);
            // Return here so the fallback call below does not run; notifyResult is called
            // exactly once per response.
            return;
        }
        // Null, unsuccessful or bodiless responses are reported the same way as a failure.
        this.listener.loadMoreHelper.notifyResult(null, true);
    }
}
