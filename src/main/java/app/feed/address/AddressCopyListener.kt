/*
 * Long-click handler that copies the address from its AddressView to the system clipboard as plain
 * text. It shows a toast only when the clipboard's first item now equals that address.
 */
package app.feed.address

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import app.util2.makeToast

class AddressCopyListener(val addressView: AddressView): View.OnLongClickListener {

    /**
     * setAddress must have run before a long press, because address is lateinit and reading it
     * earlier throws.
     */
    override fun onLongClick(v: View?): Boolean {
        val context = addressView.context
        val address = addressView.address
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, address))
        // Only report success when the clipboard really holds the address now
        val copySuccessful: Boolean = clipboardManager.hasPrimaryClip()
                                        && clipboardManager.primaryClip?.run {
                                            itemCount > 0 && TextUtils.equals(getItemAt(0).text.toString(), address)
                                        } ?: false
        if (copySuccessful) {
            "复制链接成功".makeToast()
        }
        // Returning true consumes the long press, so the click listener on the same text view does
        // not fire as well.
        return true
    }
}
