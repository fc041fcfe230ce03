package app.detail.host;

import app.detail.control.DetailParams;

/**
 * The comment panel of a small-video detail page, as the page drives it: show the comments of a
 * media, open the input, keep the count and close the panel. CommentPanelController implements it.
 */
public interface CommentPageCallback {
    void closeComments();

    void updateCommentCount(int commentCount);

    void showComments(DetailParams params);

    void openCommentInput();
}
