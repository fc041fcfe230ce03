package lib.app.feature.smallvideo.core.detail.gold

/**
 * The gold-coin widget holder of a small-video detail page; ISmallVideoMainDepend may give none.
 */
interface GoldViewHolder {
    /** The pager moved to another detail page. */
    fun onDetailSwitched()

    /** The current page's video started playing. */
    fun onPlayReady()

    /** Shows or hides the widget; the detail page hides it while its comment panel is open. */
    fun setVisible(visible: Boolean)
}
