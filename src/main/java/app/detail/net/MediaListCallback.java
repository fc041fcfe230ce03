package app.detail.net;

import androidx.annotation.Nullable;

import com.ss.android.ugc.detail.detail.model.Media;

import java.util.List;

public interface MediaListCallback {
    void onMediaList(@Nullable List<Media> mediaList, boolean multiUpload, boolean isFeed, boolean hasMore, boolean hasException, boolean real);

    void onError(@Nullable Exception exception, boolean isNetError, boolean multiUpload, boolean isFeed, boolean hasException);
}
