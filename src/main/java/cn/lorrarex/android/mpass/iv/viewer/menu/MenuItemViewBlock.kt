/*
 * Shows a MenuItem as a MenuItemView that fills its parent's width and wraps its content height.
 */
package cn.lorrarex.android.mpass.iv.viewer.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.menu.MenuItem
import app.image.menu.MenuItemView
import cn.lorrarex.android.mpass.iv.R
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

/**
 * Created by the view block registry for MenuItem data, with a Context argument.
 */
@ViewBlockDef(value = MenuItem::class)
class MenuItemViewBlock(context: Context) : ViewBlock<MenuItem>() {


    val menuItemView = MenuItemView(context).apply {
        // FrameLayout params are used, so the parent is expected to be a FrameLayout or to convert
        // them.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View get() = menuItemView

    override fun onDataBind(data: MenuItem) {
        menuItemView.setLeftIcon(data.leftIconRes)
        menuItemView.setLeftTopText(data.text)
        // The forward icon is set only when canForward is true; no call is made for the other
        // case.
        if (data.canForward) {
            menuItemView.setForwardIcon(R.drawable.iv_ic_next_black)
        }
    }
}
