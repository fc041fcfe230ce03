package cn.lorrarex.android.mpass.iv.viewer.menu

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.menu.MenuItem2
import app.image.menu.MenuItemView
import cn.lorrarex.android.mpass.iv.R
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef

/**
 * Created by the view block registry for MenuItem2 data, with a Context argument.
 */
@ViewBlockDef(value = MenuItem2::class)
class MenuItemViewBlock(context: Context) : ViewBlock<MenuItem2>() {


    /**
     * Fills the width and wraps the height of its content.
     */
    val menuItemView = MenuItemView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override val view: View get() = menuItemView

    override fun onDataBind(data: MenuItem2) {
        menuItemView.setLeftIcon(data.getLeftIconRes())
        menuItemView.setLeftTopText(data.getText())
        // The forward arrow is set only for items that report they can forward.
        if (data.getCanForward()) {
            menuItemView.setForwardIcon(R.drawable.iv_ic_next_black)
        }
    }
}
