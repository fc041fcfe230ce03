/*
 * Callbacks for a Media being changed, prepared, removed or selected; each may receive null.
 */
package app.preload;

import com.ss.android.ugc.detail.detail.model.Media;

import org.jetbrains.annotations.Nullable;

public interface MediaListener {
    void onMediaChanged(@Nullable Media media);

    void onMediaPrepared(@Nullable Media media);

    void onMediaRemoved(@Nullable Media media);

    void onMediaSelected(@Nullable Media media);
}
