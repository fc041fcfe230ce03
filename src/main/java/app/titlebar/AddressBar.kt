/*
 * Builds a title bar whose centre view is an address view and reacts when that view expands or
 * collapses. While it is expanded, the right box and back icon are hidden and the background
 * depends on darkMore. Theme changes go to the base bar first, then to the address view.
 */
package app.titlebar

import android.content.Context
import android.graphics.Color
import android.view.View
import app.anim.config.Dimens
import app.feed.address.AddressView

open class AddressBar(context: Context) : TitleBarView(context) {

    // 地址栏
    lateinit var address: AddressView

    init {
        address = AddressView(this.context)
        // Keeps the address view's own side padding and applies the shared vertical padding to top
        // and bottom.
        address.setPadding(address.paddingLeft, Dimens.verticalPadding, address.paddingRight, Dimens.verticalPadding)
        address.setAddressExpandListener { expanded ->
            rightBox.visibility = if (!expanded) View.VISIBLE else View.GONE
            // INVISIBLE keeps the back icon's space in the layout, while GONE frees the right
            // box's width.
            backwardIcon.visibility = if (expanded) View.INVISIBLE else View.VISIBLE
            if (darkMore) {
                if (expanded) {
                    setBackgroundColor(Color.BLACK)
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                }
            } else {
                setBackgroundColor(Color.WHITE)
            }
        }
    }

    override fun applyTheme(darkMore: Boolean, bgColor: Int) {
        super.applyTheme(darkMore, bgColor)
        address.setThemeMode(darkMore)
    }

    override val centerView: View get() = address

    override val contentWidth: Int get() = address.contentWidth
}
