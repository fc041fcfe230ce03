package app.detail.tiktok.view

import android.view.View

/**
 * A small-video detail page as its presenter and host see it: the detail view of one card, which
 * binds its views once the root is inflated and shows its content view.
 */
interface BasePage : DetailView {

    /** The view that holds the card's content, or null before it is built. */
    fun contentView(): View?

    /** Looks up the page's views under the inflated root. */
    fun bindViews(root: View)
}
