package app.smallvideo.comment;

import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Pairs a comment panel with one media item for the comment card at the top of the panel.
 */
public class MediaHolder implements CommentTopView.CommentCardListener {

    public final CommentPanelController panel;

    public final Media media;

    public MediaHolder(CommentPanelController panel, Media media) {
        this.panel = panel;
        this.media = media;
    }
}
