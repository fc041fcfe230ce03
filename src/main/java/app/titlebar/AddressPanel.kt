/*
 * Presenter whose title bar view is an AddressBar, and which writes the URL into its address view.
 * Expanding or contracting the bar runs the base step, then closes the address view if it is open.
 */
package app.titlebar

import app.mvp.base.MvpContext

open class AddressPanel(context: MvpContext) : TitleBarPresenter(context) {
    open val addressBar = AddressBar(context)

    override fun getTitleBarView(): TitleBarView = addressBar

    fun loadUrl( url: String) {
        addressBar.address.address = url
    }

    override fun expandTitleBar( expand: Boolean) {
        super.expandTitleBar(expand)
        if (addressBar.address.isExpanded()) addressBar.address.setExpanded(false)
    }

    override fun contractTitleBar( expand: Boolean) {
        super.contractTitleBar(expand)
        if (addressBar.address.isExpanded()) addressBar.address.setExpanded(false)
    }

    override fun reset() {
        // reset detaches the touch listener, sets state to 0 and clears the shown URL.
        touchListener?.removeListener(this)
        touchListener = null
        state = 0
        loadUrl("")
    }
}
