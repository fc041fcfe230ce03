package app.titlebar

import app.gesture.listener.TouchListener

/**
 * What a page asks of its collapsing title bar: expand it, theme it with the status bar, put it in
 * subject mode, take the menu click, and follow a scrolling content view.
 */
interface TitleBarCallback {
    /** Told each time an expand or contract animation ends. */
    var titleBarListener: TitleBarListener?

    fun setSubjectMode(v: Boolean)

    fun setMenuClickListener(onClick: () -> Unit)

    fun expandTitleBar(smooth: Boolean)

    fun setStatusBarTheme(dark: Boolean, color: Int)

    /** Drops the followed content and returns the bar to its first state. */
    fun reset()

    /** The content whose scrolling collapses and expands the bar, or null for none. */
    fun setContentView(touchListener: TouchListener?)

    companion object {
        /** The bar's height, status bar included, until the bar is first measured. */
        val initialExpandedHeight: Int get() = TitleBarContract.totalTitleBarHeight
    }
}
