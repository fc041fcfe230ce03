/*
 * Callback with one method, onVideoReady, which receives a MediaVideoEntity.
 */
package app.media.upload;

import com.ss.android.videoupload.entity.MediaVideoEntity;

public interface VideoUploadListener {

    void onVideoReady(MediaVideoEntity videoItem);
}
