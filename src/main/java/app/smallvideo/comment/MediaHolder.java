package app.smallvideo.comment;

import com.ss.android.ugc.detail.detail.model.Media;
import lib.core.base.framework.window.PullReporter;

/**
 * Pairs a comment panel with one media item for a PullReporter result callback.
 */
public class MediaHolder implements PullReporter.ResultCallback {

    public final CommentPanelController panel;

    public final Media media;

    public MediaHolder(CommentPanelController panel, Media media) {
        this.panel = panel;
        this.media = media;
    }
}
