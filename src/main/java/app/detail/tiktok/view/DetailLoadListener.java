/*
 * Callback contract for loading a list of detail media: one method reports a successful load with
 * its flags, one reports a failure with a nullable cause, and one delivers new description image
 * info.
 */
package app.detail.tiktok.view;

import androidx.annotation.Nullable;

import com.ss.android.ugc.detail.detail.model.DesImgInfo;
import com.ss.android.ugc.detail.detail.model.Media;

import java.util.List;

public interface DetailLoadListener {
    void onLoadSucceeded(@Nullable List<Media> data, boolean hasData, boolean hasMore, boolean local, boolean push, boolean mute);

    void onLoadFailed(@Nullable Exception error, boolean hasError, boolean hasCache, boolean failed, boolean hasMore);

    void onNewImageInfo(DesImgInfo imageInfo, String below);
}
