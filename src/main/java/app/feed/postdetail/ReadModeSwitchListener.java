/*
 * Mode change listener that opens the comment list of a post detail page.
 */
package app.feed.postdetail;

import app.detail.comment.presenter.DetailCommentPresenter;
import app.ui.animation.mode.ModeChangeListener;

public final class ReadModeSwitchListener implements ModeChangeListener {

  public final PostDetailPresenter switchHost;

  public ReadModeSwitchListener(PostDetailPresenter switchHost) {
    this.switchHost = switchHost;
  }

  @Override
  public void onModeChanged(int mode) {
    // Only mode 0 acts; every other mode value is ignored.
    if (mode == 0) {
      DetailCommentPresenter commentPresenter = switchHost.commentPresenter;
      // Reads the current post from the comment presenter's own state and passes null as the
      // second argument.
      commentPresenter.openCommentList(commentPresenter.postState.getPost(), null);
    }
  }
}
