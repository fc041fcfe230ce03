/*
 * Shows a list of channels in a focusable popup sized to its content, and closes it when the back
 * key reaches the content view. The init block inflates the layout, fills its ListView through
 * ChannelAdapter, and makes the content view focusable so key events reach onKey.
 */
package app.ui.popup

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow

import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.model.struct.ChannelStruct

import app.ui.adapter.ChannelAdapter

class ChannelPopupWindow(context: Context, channels: List<ChannelStruct>) : PopupWindow(), View.OnKeyListener {
    var listView: ListView

    init {
        // 加载弹窗布局
        val contentView = View.inflate(context, R.layout.data_layout_popwindow, null)
        this.contentView = contentView
        this.listView = contentView.findViewById(R.id.listView)
        // 配置ListView的Adapter
        val adapter = ChannelAdapter(context, channels)
        listView.setAdapter(adapter)
        contentView.setOnKeyListener(this)
        contentView.setFocusable(true)
        contentView.setFocusableInTouchMode(true)
        this.width = WindowManager.LayoutParams.WRAP_CONTENT
        this.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only back while the popup is showing is consumed; other keys return false so normal
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isShowing) {
            this.dismiss()
            return true
        }
        return false
    }
}
