/*
 * Starts the fragment's exposure stopwatch whenever a scroll event leaves at least one comment row
 * visible, and stops it otherwise, on both scroll-state changes and scroll offsets.
 */
package comment.core.callback

import androidx.recyclerview.widget.RecyclerView

class CommentExposureScrollListener(val fragment: CommentListFragment3) : RecyclerView.OnScrollListener() {

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    if (fragment.isAnyCommentVisible()) fragment.exposureTracker.start() else fragment.exposureTracker.stop()
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    if (fragment.isAnyCommentVisible()) fragment.exposureTracker.start() else fragment.exposureTracker.stop()
  }
}
