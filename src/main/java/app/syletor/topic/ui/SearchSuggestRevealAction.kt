/*
 * Reveals the search suggestion panel only when topic nodes exist, it is not yet shown and the
 * next-step button is not loading. It gives the panel a clickable background that fades in,
 * switches the top bar to show the cancel text and input, and sets the suggestion list's top
 * margin.
 */
package app.syletor.topic.ui

import android.view.View
import app.anim.config.Dimens
import app.bot.lite.header.CancelLayoutListener
import app.community.util.fadeIn
import app.community.util.setTopMargin

class SearchSuggestRevealAction(private val presenter: SyleTorGraphPresenter) : () -> Unit {
    override fun invoke() {
        if (presenter.dataManager.topicNodes.isNotEmpty()) {
            val textView = presenter.container
            if (!textView.searchSuggestShown && !textView.nextStepButton.isLoading) {
                // The flag is set before any view changes, so a repeated call fails the check
                // above and changes nothing.
                textView.searchSuggestShown = true
                textView.searchSuggestBg.isClickable = true
                textView.searchSuggestBg.visibility = View.VISIBLE
                textView.searchSuggestBg.fadeIn()
                val searchTopContainer = textView.searchTopContainer
                searchTopContainer.barContainer.visibility = View.GONE
                searchTopContainer.inputContainer.visibility = View.GONE
                searchTopContainer.cancelText.visibility = View.VISIBLE
                searchTopContainer.inputContainer.visibility = View.VISIBLE
                searchTopContainer.requestLayout()
                // A new layout listener is attached on each reveal, right after the layout
                // request.
                searchTopContainer.addOnLayoutChangeListener(CancelLayoutListener(searchTopContainer))
                val searchSuggestView = textView.searchSuggestView
                val context = textView.context
                // status bar height from the system dimen, 0 when unavailable
                var statusBarHeight = 0
                try {
                    val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (identifier > 0) {
                        statusBarHeight = context.resources.getDimensionPixelSize(identifier)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The margin is the search bar height plus the status bar height, so with no
                // status bar dimen found it is just the search bar height.
                setTopMargin(searchSuggestView, Dimens.searchBarHeight + statusBarHeight)
            }
        }
    }
}
