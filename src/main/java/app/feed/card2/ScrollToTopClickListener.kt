/*
 * On click, scrolls the page layout to its top-left corner, then refreshes the feed view.
 */
package app.feed.card2

import android.view.View

class ScrollToTopClickListener(val pageController: SubscribeProfileLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        pageController.scrollableLayout.scrollTo(0, 0);
        pageController.subscribeProfileFeedView.refresh(true)
    }
}
